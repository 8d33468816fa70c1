import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.opengl.Display;

/**
 * Owns one row of buildings that scroll left and wrap to the right end, so the row never runs out.
 */
public class BuildingManager {
	
	//This value determines the size of the windows
	public int scalar;
	
	//Random Object
	private Random ran;
	
	//ArrayList of buildings
	private ArrayList<Building> buildings;
	
	//The double value that records the X value of next building to be created
	private double dist;
	
	/**
	 * BuildingManager constructor
	 * @param y: the y-value at which the buildings stand
	 * @param minWidth: the minimum width of a building
	 * @param maxWidth: the maximum width of a building
	 * @param minHeight: the minimum height of a building
	 * @param maxHeight: the maximum height of a building
	 * @param scale: this value determines the size of the windows of a building
	 * @param windowProbability: the probability that a window will light up
	 */
	public BuildingManager(double y, int minWidth, int maxWidth, int minHeight, int maxHeight, int scale, int windowProbability){
		
		//Set scalar value
		scalar = scale;
		
		//Initialize/Instantiate
		ran = new Random();
		buildings = new ArrayList<Building>();
		// dist is the running right edge in screen units; each building starts where the previous
		// one ends.
		dist=0;
		
		//The While loop in charge of instantiating the buildings of the skyline (They can go off to the right of the screen and that's ok)
		while(dist<Display.getWidth()+scalar*15){
			// nextInt excludes its bound, so widths run from minWidth to maxWidth-1; maxWidth must
			// exceed minWidth or nextInt throws.
			int newWidth = minWidth+ran.nextInt(maxWidth-minWidth);
			//Create a new building with the behaviours and the dist parameter condition
			buildings.add(new Building(dist, y, newWidth, minHeight+ran.nextInt(maxHeight-minHeight), this, windowProbability));
			
			//Add to the dist
			dist+=(newWidth)*scalar;
		}
	}
	
	public void update(){
		//iterate through the buildings and update each one's position
		for(Building b : buildings){
			// Speed is scalar/40 per frame leftward: scalar 40 moves 1 unit, scalar 10 moves 0.25,
			// so rows with a smaller scalar drift slower.
			b.update((40-this.scalar)/40.0-1);
		}
		for(Building b : buildings){
			// A building is recycled only once its whole width has passed the left edge of the
			// screen.
			if(b.getX()<-1*b.getWidth()*scalar){ //if x position is to the far left
				double max = 0;
				
				for(Building m : buildings){
					//Finds the building with the largest x-coordinate on the right side
					double temp = m.getX()+m.getWidth()*scalar;
					if(temp>max) max=temp;
				}
				
				// The recycled building is placed at the rightmost right edge, which keeps the row
				// gap-free since every building has already moved this frame.
				b.setX(max);
			}
		}
	}
	
	/**
	 * Render method for all the buildings in a buildingManager
	 */
	public void render(){
		//Render all the buildings first, then all their lights on top
		for(Building b : buildings) b.render();
		for(Building b : buildings) b.renderLights();
	}

}
