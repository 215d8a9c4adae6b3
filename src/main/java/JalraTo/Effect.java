/*
 * Animated particle effects drawn from one sprite sheet. loadEffect reads the sheet once into a
 * shared 4444 ARGB pixel array and keeps the board. Each Effect is a node in the board's particles
 * list: tick steps it through eight frames and marks the dirty cells its sprite covers, and the
 * effect removes itself after the last frame. loadEffect must run before any Effect is built,
 * because the initializer of next reads board.
 */
package JalraTo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Effect
{
	private static short[] pixels;

	private static BlockGame board;

	/**
	 * Turns brightness into alpha: the largest of r, g and b becomes the alpha, each component is
	 * scaled so that largest reaches 15, and the source alpha is dropped. For r=4, g=2, b=0, max
	 * is 4, giving 0x4F70 (g is 2*15/4=7), and black becomes 0, fully transparent.
	 */
	static short normalizeColor(short c)
	{
		short dest;
	
		// separate color components and brighten the whole image
		int r = (c & 0xf00) >> 8;
		int g = (c & 0xf0) >> 4;
		int b = (c & 0xf);
		int max = r;
		if (g>max) max=g;
		if (b>max) max=b;
		if (max==0) return 0;
	
		// convert back to 16 bit format.
		dest = (short)((max << 12) + ( ((r*15/max) << 8) + ((g*15/max) << 4) + (b*15/max)) );
		return dest;
	}
	
	static void loadEffect(BlockGame parent) throws IOException
	{
		Image image = Image.createImage("/effect.png");
		Image trans = DirectUtils.createImage(image.getWidth(), image.getHeight(), 0);
	
		Graphics g = trans.getGraphics();
		g.drawImage(image,0 ,0 ,Graphics.TOP|Graphics.LEFT);
	  
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
	  
		pixels = new short[image.getWidth() * image.getHeight()];
		dg.getPixels(pixels, 0,image.getWidth(), 0, 0, image.getWidth(), image.getHeight() , DirectGraphics.TYPE_USHORT_4444_ARGB);
	  
		// brighten image colors
	  
		for (int i=0;i<pixels.length;i++)
		{
			pixels[i] = normalizeColor(pixels[i]);
		}
			
		image = null;
		board = parent;
	}
	
  int ticksLeft;
  int frame;
  int centerX;
  int centerY;
  boolean hidden;
  /**
   * Field initializers run before the constructor body, so next takes the old list head before the
   * constructor makes this the new head.
   */
  Effect next = board.particles;
  
  Effect(int x, int y, boolean half)
  {
	board.particles = this;
      
    centerX = x; centerY = y;
    // tick runs once in the constructor, so with half the first frame advance waits one more tick;
    // otherwise frame 0 starts at once, and each frame then lasts three ticks.
    ticksLeft = half? 2:1;
    frame = -1;
    tick();
  }
  
  /**
   * Finds the predecessor by walking from the head, so the effect must still be in the list.
   */
  void unlink()
  {
    if (board.particles != this)
    {
      Effect e = board.particles;
      while (e.next != this) { e = e.next; }
      e.next = next;
    }
    else board.particles = next;
  }
  
  void tick()
  {
    int s;
    
    if (--ticksLeft <= 0)
    {
      frame ++;
      ticksLeft = 3;
      
      // mark area for redraw
      
      if (frame < 4) s = 9; else s = 18;
      int minx = (centerX - s) / 10;
      int maxx = (centerX + s) / 10;
      int miny = (centerY - s) / 15;
      int maxy = (centerY + s) / 15;
      
      if (minx < 0) minx = 0;
      if (maxx >= board.boardCols) maxx = board.boardCols-1;
    
      if (miny < 0) miny = 0;
      if (maxy >= board.boardRows) maxy = board.boardRows-1;
  
      for(int x=minx;x<=maxx;x++)
      {
        for(int y=miny;y<=maxy;y++)
        {
          board.dirtyMap[y][x] = (byte)127;
        }
      }
      if (frame >= 8) unlink(); 
    }
    else
    {
      // any of the area already marked?
      
      if (frame < 4) s = 9; else s = 18;
      int minx = (centerX - s) / 10;
      int maxx = (centerX + s) / 10;
      int miny = (centerY - s) / 15;
      int maxy = (centerY + s) / 15;
      
      if (minx < 0) minx = 0;
      if (maxx >= board.boardCols) maxx = board.boardCols-1;
    
      if (miny < 0) miny = 0;
      if (maxy >= board.boardRows) maxy = board.boardRows-1;
  
      boolean marked=false;
      
      for(int x=minx;x<=maxx;x++)
      {
        for(int y=miny;y<=maxy;y++)
        {
          if (board.dirtyMap[y][x] == (byte)127) 
          {
            marked = true;
            break;
          }
        }
        if (marked) break;
      }
      
      if (marked)
        for(int x=minx;x<=maxx;x++)
        {
          for(int y=miny;y<=maxy;y++)
          {
            board.dirtyMap[y][x] = (byte)127;
          }
        }
    }
  }
  
  void draw(DirectGraphics g)
  {
    if (frame < 4)
    {
      g.drawPixels(pixels, true,frame*16,64,centerX-8,centerY-8,16, 16, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
    }
    else
    {
      // Large frames start at 3*1024, row 48 of a 64-wide sheet, and one 16x16 quarter is drawn
      // four times with DirectGraphics flips, both (24576), vertical (16384), horizontal (8192)
      // and none, mirroring it into 32x32 around the centre.
      g.drawPixels(pixels, true,frame*16-64+3*1024,64,centerX-16,centerY-16,16, 16, 6*4*1024, DirectGraphics.TYPE_USHORT_4444_ARGB);
      g.drawPixels(pixels, true,frame*16-64+3*1024,64,centerX,centerY-16,16, 16, 4*4*1024, DirectGraphics.TYPE_USHORT_4444_ARGB);
      g.drawPixels(pixels, true,frame*16-64+3*1024,64,centerX-16,centerY,16, 16, 2*4*1024, DirectGraphics.TYPE_USHORT_4444_ARGB);
      g.drawPixels(pixels, true,frame*16-64+3*1024,64,centerX,centerY,16, 16,0, DirectGraphics.TYPE_USHORT_4444_ARGB);
    }
        
  }
}
