/*
 * Simulates lightning: when idle, each update starts a flash with 5-in-1000 odds; while flashing,
 * y follows a sine wave with a shrinking amplitude, and getFlash is true only while y is positive.
 */
import java.util.Random;

public class LightningManager {
	private Random ran;
	
	private boolean isFlashing;
	
	private double multiplier;
	
	private double speed;
	
	private double length;
	
	private double x;
	private double y;
	
	public LightningManager(){
		ran = new Random();
		isFlashing = false;
	}
	
	public void update(){
		if(isFlashing){
			x+=speed;
			multiplier-=speed;
			
			y=multiplier*Math.sin(x*5);
			
			// Amplitude drops by multiplier/length each frame, so a flash lasts about length (30
			// to 59) frames.
			if(multiplier<0) isFlashing=false;
		} else {
			if(ran.nextInt(1000)<5){
				isFlashing=true;
				multiplier = 5 + ran.nextInt(5)*ran.nextDouble();
				length = 30 + ran.nextInt(30);
				speed = multiplier/length;
				x = 0;
				y=multiplier*Math.cos(Math.toRadians(x*speed));
			}
		}
	}
	
	public boolean getFlash(){
		if(isFlashing){
			if(y>0) return true;
			return false;
		}else return false;
	}

}
