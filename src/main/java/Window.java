/*
 * Draws one lit window square for a Building, centred in cell (posX, posY) of a grid whose cells
 * are the parent row's scalar wide, shifted by the building's current x passed to render.
 */
import org.lwjgl.opengl.GL11;

public class Window {
	private BuildingManager parentBM;
	
	private double baseY;
	
	private int posX;
	private int posY;
	
	public Window(BuildingManager bm, double y, int posX, int posY){
		this.parentBM = bm;
		this.baseY = y;
		this.posX = posX;
		this.posY = posY;
	}
	
	public void render(double x){
		
		int sc = parentBM.scalar;
		
		double cX = x+posX*sc+sc/2.0;
		double cY = baseY+(posY*sc)+sc/2.0;
		
		// With scalar 40 this gives 13, so the square is 26 units wide inside a 40-unit cell.
		double halfSize = 3.25*sc/10;

		if(ParticleMain.lm.getFlash())GL11.glColor4d((double)254/255, (double)239/255, (double)97/255, 1);
		else GL11.glColor4d((double)254/255, (double)239/255, (double)97/255, 1);
		
		//Render the Window
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2d(cX-halfSize,cY-halfSize);
		GL11.glVertex2d(cX-halfSize,cY+halfSize);
		GL11.glVertex2d(cX+halfSize,cY+halfSize);
		GL11.glVertex2d(cX+halfSize,cY-halfSize);
		GL11.glEnd();
		
		//Glow around the windows of the front row of buildings
		if(ParticleMain.bms.indexOf(parentBM)==0){
			GL11.glColor4d((double)254/255, (double)239/255, (double)97/255, .3);
			GL11.glBegin(GL11.GL_TRIANGLE_FAN);
			GL11.glVertex2d(cX,cY);
			GL11.glColor4d((double)254/255, (double)239/255, (double)97/255, 0);
			for(int n=0; n<37; ++n){
				double angle = Math.toRadians(n*10);
				GL11.glVertex2d(cX+Math.cos(angle)*halfSize*3,cY+Math.sin(angle)*halfSize*3);
			}
			GL11.glEnd();
		}
	}
}
