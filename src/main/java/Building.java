import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.opengl.GL11;

public class Building {
	
	//Coordinates of the building's bottom left corner
	private double x; //This is a double because travelling cubes' x-values CAN be a decimal
	private double y;
	
	//Width and height of the building
	private int width;
	private int height;
	
	//Array of windows that light up
	private ArrayList<Window> lights;
	
	//Random Object
	private Random ran;
	
	//Reference to the Parent Building Manager (used for scalar value)
	private BuildingManager parentBM;
	
	/**
	 * Habitable Building constructor
	 * @param x: x-value of building
	 * @param y: y-value of building
	 * @param width: the width of the Building
	 * @param height: the height of the Building
	 * @param pbm: Reference to parent BuildingManager
	 * @param windowProbability: probability of a window being lit
	 */
	public Building(double x, double y, int width, int height, BuildingManager pbm, int windowProbability){
		//Set coordinates, width, and height
		setX(x);
		setY(y);
		setWidth(width);
		// Height is stored directly while x, y and width go through setters; it is in grid cells,
		// not pixels, until multiplied by the manager's scalar.
		this.height = height;
		
		parentBM = pbm;
		
		//Instantiate list and Random object
		lights = new ArrayList<Window>();
		ran = new Random();
		
		// One candidate window per grid cell: n runs across the width, m up the height, so a 4x6
		// building tries 24 windows.
		for(int n=0; n<width; ++n){
			for(int m=0; m<height; ++m){
				//Add randomness for windows that light up
				if(ran.nextInt(100)<windowProbability) lights.add(new Window(parentBM, y, n, m));
			}
		}
		
	}
	
	/**
	 * Update method for a building
	 * @param dist: distance that building will move
	 */
	public void update(double dist){
		// Callers pass a negative distance to move the building left; wrap-around is handled by
		// BuildingManager, not here.
		setX(getX()+dist);
	}
	
	/**
	 * Render method for building parallelogram
	 */
	public void render(){
		GL11.glColor3d(0.1,0.11,0.22);
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2d(getX(),y);
		// Width and height are in cells, so on screen they are scaled by the parent's scalar, e.g.
		// height 10 at scalar 40 is 400 units tall.
		GL11.glVertex2d(getX(),y+this.height*parentBM.scalar);
		GL11.glVertex2d(getX()+this.getWidth()*parentBM.scalar,y+this.height*parentBM.scalar);
		GL11.glVertex2d(getX()+this.getWidth()*parentBM.scalar,y);
		GL11.glEnd();
		
	}
	
	/**
	 * Render method for the lights on the building
	 */
	public void renderLights(){
		//iterate and render all the windows that are lit up on the building
		for(Window w : lights){
			// Windows keep only grid offsets, so the building's current x is passed in each frame
			// to move them with it.
			w.render(getX());
		}
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
