/*
 * Callback contract with separate hooks for a primary and a secondary action.
 */
package app;

public interface ActionListener
{
	void onSecondaryAction();

	void onPrimaryAction();

}
