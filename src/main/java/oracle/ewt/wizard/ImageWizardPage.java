package oracle.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.Border;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.lwAWT.LWComponent;

/**
 * A subclass of WizardPage with an image placed to the left of
 * the interaction area.
 * @status review
 */
public class ImageWizardPage extends WizardPage
{
	/**
	 * @status incubating
	 */
    public ImageWizardPage()
    {
        // Builds a page with no interaction area, no image and an empty title.
        this(null, null, "");
    }

	/**
	 * @status incubating
	 */
    public ImageWizardPage(Component interaction, Image image, String title)
    {
        super(new LWComponent(), title);

        _imageCanvas = new ImageCanvas(image);
        _interactiveComponent = new EwtComponent();

        // Set up a layout for the beast.
        _interactiveComponent.setLayout(new BorderLayout());
        _interactiveComponent.setBorder(new MarginBorder(15, 20, 0, 0));
        setInteractiveArea(interaction);

        // The cast relies on the content being the LWComponent passed to the super constructor.
        Container c = (Container)getContent();
        c.setLayout(new BorderLayout());

        c.add(_imageCanvas, BorderLayout.WEST);
        // With no constraint, BorderLayout puts the interaction area in the center, to the right
        // of the image.
        c.add(_interactiveComponent);
    }

	/**
	 * @status incubating
	 */
    public Image getImage()
    {
        return _imageCanvas.getImage();
    }

	/**
	 * @status incubating
	 */
    public void setImage(Image image)
    {
        _imageCanvas.setImage(image);
    }

	/**
	 * @status incubating
	 */
    public Component getInteractiveArea()
    {
        return _interactiveArea;
    }

	/**
	 * @status incubating
	 */
    public void setInteractiveArea(Component interaction)
    {
        // Only one interaction area is held at a time. The old one is removed before the new one
        // is added, and null just clears it.
        if (_interactiveArea == interaction)
            return;

        if (_interactiveArea != null)
            _interactiveComponent.remove(_interactiveArea);

        _interactiveArea = interaction;

        if (_interactiveArea != null)
            _interactiveComponent.add(interaction);
    }

    private ImageCanvas _imageCanvas;
    private EwtComponent _interactiveComponent;

    // There can only be one interaction area per image wizard page.

    private Component _interactiveArea;

    private static final Border _sInteractiveBorder =
        new MarginBorder(15, 20, 0, 0);
}
