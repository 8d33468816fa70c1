import java.awt.Color;
import java.util.Random;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class RainParticle {
	
	//Angle of the particle in rad
	private double angle;
	
	//Coordinates
	private double x;
	private double y;
	
	//Speed in units per frame
	private double speed;
	
	//The length of the rain
	private double length;
	
	//The line's thickness
	private double width;
	
	//Colour of the particles
	private Color col;
	
	private Random ran;
	
	/**
	 * Rain particle constructor.
	 * 
	 * @param angle		Angle of the particle in degrees
	 * @param x			Beginning X
	 * @param y			Beginning y
	 * @param speed		Units per frame
	 * @param length	Length of particle
	 * @param width		Width of line
	 * @param col		Colour of the particle
	 */
	public RainParticle(int angle, int x, int y, double speed, double length, double width, Color col){
		this.angle = Math.toRadians(angle);
		this.x = x;
		this.y = y;
		this.speed = speed;
		this.length = length;
		this.width = width;
		this.col = col;
		ran = new Random();
		
	}
	
	/*
	 * Remember, origin is at lower left corner.
	 * Update method
	 */
	public double update(){
		//Move along the angle
		this.x += speed * Math.cos(angle);
		this.y += speed * Math.sin(angle);
		
		double temp = this.x; //Temporary storage for splash x position.
		
		//If a rain particle leaves the left or right side of the screen, it wraps around to the opposite side.
		if(this.x < 0) this.x = Display.getWidth()+length*width+ran.nextInt(30)-15;
		else if(this.x > Display.getWidth()+length*width) this.x = -1*length*width+ran.nextInt(30)-15;
		//If a rain particle hits the bottom, this rain drop regenerates at the top.
		if(this.y < 10) {
			this.y = Display.getHeight()+length*width+ran.nextInt(30)-15;
			// A respawned drop gets a fresh random x so drops do not fall in fixed columns.
			this.x = ran.nextInt(Display.getWidth());
			return temp;
		}
		//If a rain particle hits the top, it also regenerates.
		else if(this.y > Display.getHeight()+length*width) this.y = -1*length*width+ran.nextInt(30)-15;
		
		//Returns -1 to say this particle was not on the ground (thus, no splash)
		return -1;
	}
	
	/*
	 * Render Method
	 */
	public void render(){
		
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glColor3d(col.getRed()/255.0, col.getGreen()/255.0, col.getBlue()/255.0);
		
		GL11.glVertex2d(x,y);
		// The quad is the drop's line offset by width at right angles to its angle, then extended
		// length along it.
		GL11.glVertex2d(x+width*Math.cos(angle+(Math.PI/2)),y+width*Math.sin(angle+(Math.PI/2)));
		GL11.glVertex2d(x+width*Math.cos(angle+(Math.PI/2))+length*Math.cos(angle),y+width*Math.sin(angle+(Math.PI/2))+length*Math.sin(angle));
		GL11.glVertex2d(x+length*Math.cos(angle),y+length*Math.sin(angle));
		GL11.glEnd();
	}

}
