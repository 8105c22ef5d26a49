/*
 * A Runnable that also reports an id, name, icon and enabled state.
 */
package nao.simplechess;

public interface UIAction extends Runnable
{
	String getId();

	int getName();

	int getIcon();

	boolean enabled();
}
