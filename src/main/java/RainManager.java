import java.awt.Color;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.opengl.Display;

public class RainManager {
	private ArrayList<RainParticle> rain;
	private ArrayList<RainSplash> splashes;
	
	/**
	 * Rain field constructor
	 */
	public RainManager(){
		
		rain = new ArrayList<RainParticle>();
		splashes = new ArrayList<RainSplash>();
		
		Random ran = new Random();
		//Generates rain particles.
		for(int n=0; n<300; ++n){
			// Each drop gets its own blue-green shade; green 0-149, blue 200-254.
			Color col = new Color(0,ran.nextInt(150),200+ran.nextInt(55));
			int angle = 255;
			double length = 15 + ran.nextInt(6)+ran.nextDouble();
			int width = 2;
			// Speed equals length, so longer drops fall faster; start positions spread over the
			// screen plus a margin of length*width.
			rain.add(new RainParticle(angle, ran.nextInt(Display.getWidth()+(int)length*width), ran.nextInt(Display.getHeight()+(int)length*width), length, length, width, col));
		}
		
	}
	
	public void update(){
		//Loop that constantly updates rains and their creation of splashes. If they need to be deleted they will be.
		for(RainParticle rp : rain){
			double test = rp.update();
			// update returns -1 when there is no splash, otherwise the x where the drop landed.
			if(test>-1) splashes.add(new RainSplash(test));
		}
		
		// Iterating backwards lets splashes be removed by index without skipping entries.
		for(int n=splashes.size()-1; n>=0;--n){
			if(splashes.get(n).update()) splashes.remove(n);
		}
	}
	
	public void render(){
		//Renders the whole rain field, all the particles and splashes.
		for(RainParticle rp : rain) rp.render();
		for(RainSplash rs : splashes) rs.render();
	}
}
