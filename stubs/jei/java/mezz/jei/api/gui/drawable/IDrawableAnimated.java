// Stand-in for JEI's IDrawableAnimated: a drawable that changes with time.
package mezz.jei.api.gui.drawable;

public interface IDrawableAnimated extends IDrawable {
}
