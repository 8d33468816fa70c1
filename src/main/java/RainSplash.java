import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.opengl.GL11;

public class RainSplash {
	
	private Random ran = new Random();
	
	//This is the raindrop splash's particles' color
	private Color col = new Color(0,ran.nextInt(150),200+ran.nextInt(55));
			
	//The array of particles that define the splash
	private ArrayList<Point2D.Double> points;
	
	//The array of follow-up velocities
	private ArrayList<Point2D.Double> velocities;
	
	/**
	 * This is a constructor with a starting position of (x, 10), effectively where the splash starts
	 */
	public RainSplash(double x){
			
		//Instantiate the array lists
		points = new ArrayList<Point2D.Double>();
		velocities = new ArrayList<Point2D.Double>();
		
		//This below sets up the math for the splashes' particles
		int max = 3+ran.nextInt(3);
		for(int n=0; n<max; ++n){
			
			//Creates a 2D double point based on starting position parameters x and 10, the ground
			points.add(new Point2D.Double(x, 10));
			
			//Add randomness to velocity
			velocities.add(new Point2D.Double(ran.nextInt(3)+ran.nextDouble()-1.75, ran.nextInt(4)+ran.nextDouble()));
			
		}
	}
	/**
	 * Update method
	 */
	public boolean update(){
		
		int count=0;
		int max= points.size();
			
		double x, y;
		
		//iterate through all the points in the splash
		for(int n=0; n<points.size(); ++n){
			x = points.get(n).x;
			y = points.get(n).y;
			
			x+= velocities.get(n).x;
			y+= velocities.get(n).y;
			
			//Set the new locations of the points
			points.get(n).setLocation(x, y);
			
			//Set the new velocity
			velocities.get(n).setLocation(velocities.get(n).x, velocities.get(n).y-9.8/60);
			
			//this if-condition tests if the point is below the bottom of the screen and then adds to count if true
			if(y<0)count++;
		}
		
		//if all the points have fallen below the screen, then count will equal max and the method will return true. Otherwise it will return false
		if(count==max) return true;
		else return false;
		
	}
	
	/**
	 * Render method
	 */
	public void render(){
		
		//iterate through all the points and render a square on each point
		for(Point2D.Double p : points){
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glColor3d(col.getRed()/255.0, col.getGreen()/255.0, col.getBlue()/255.0);
			
			// Each particle is a 4x4 square centred on its point.
			GL11.glVertex2d(p.x-2,p.y-2);
			GL11.glVertex2d(p.x-2,p.y+2);
			GL11.glVertex2d(p.x+2,p.y+2);
			GL11.glVertex2d(p.x+2,p.y-2);
			GL11.glEnd();
		}
		
	}

}
