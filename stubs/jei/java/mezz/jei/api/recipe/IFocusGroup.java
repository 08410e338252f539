// Stand-in for JEI's IFocusGroup: the ingredients a recipe view is focused on (none here).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
