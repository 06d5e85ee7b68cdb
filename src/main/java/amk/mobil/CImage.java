package amk.mobil;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements unfinalized class Image
 */
public class CImage
{

    /**
     * Image object
     */
    protected Image m_objImage;

    /**
     *
     * @param objImage Image object
     */
    public CImage(Image objImage)
    {
	// The wrapper keeps this reference as given and does not copy it; toImage hands the same
	// object back.
	m_objImage = objImage;
    }

    /**
     *
     * @param imageData byte[]
     * @param imageOffset int
     * @param imageLength int
     * @return CImage
     */
    static public CImage createImage(byte[] imageData, int imageOffset, int imageLength)
    {
	return new CImage(Image.createImage(imageData, imageOffset, imageLength));
    }

    /**
     *
     * @param source Image
     * @return CImage
     */
    static public CImage createImage(Image source)
    {
	return new CImage(Image.createImage(source));
    }

    /**
     *
     * @param width int
     * @param height int
     * @return CImage
     */
    static public CImage createImage(int width, int height)
    {
	return new CImage(Image.createImage(width, height));
    }

    /**
     *
     * @param name String
     * @return CImage
     * @throws IOException
     */
    static public CImage createImage(String name) throws IOException
    {
	return new CImage(Image.createImage(name));
    }

    /**
     *
     * @return Graphics
     */
    public Graphics getGraphics()
    {
	// MIDP allows this only on mutable images and throws IllegalStateException otherwise, so
	// images from the copying factories here cannot be drawn on.
	return m_objImage.getGraphics();
    }

    /**
     *
     * @return int
     */
    public int getHeight()
    {
	return m_objImage.getHeight();
    }

    /**
     *
     * @return int
     */
    public int getWidth()
    {
	return m_objImage.getWidth();
    }

    /**
     *
     * @return boolean
     */
    public boolean isMutable()
    {
	return m_objImage.isMutable();
    }

    /**
     *
     * @param iWidth int
     * @return CImage
     */
    public static CImage createDumpImage(int iWidth)
    {
	Image objImage;
	objImage = Image.createImage(iWidth, 1);
	Graphics g = objImage.getGraphics();
	// Fill the one-pixel-high scratch strip white before freezing it.
	g.setColor(0x00ffffff);
	g.fillRect(0, 0, iWidth, 1);
	// Image.createImage(Image) returns an immutable copy, so the result can be drawn but not drawn
	// on.
	return new CImage(Image.createImage(objImage));
    }

    /**
     *
     * @return Image
     */
    public Image toImage()
    {
	return m_objImage;
    }

    /**
     *
     * @param iWidth int
     * @param iFrame int
     * @return CImage
     */
    public CImage GetFrame(int iWidth, int iFrame)
    {
	Image objImage;
	objImage = Image.createImage(iWidth, m_objImage.getHeight());
	Graphics g = objImage.getGraphics();
	// Shifting the whole strip left by iFrame * iWidth puts that frame at x = 0 and the target
	// clips the rest; width 16, frame 2 copies source columns 32 to 47.
	g.drawImage(m_objImage, -(iFrame * iWidth), 0, Graphics.TOP | Graphics.LEFT);
	return new CImage(Image.createImage(objImage));
    }
}
