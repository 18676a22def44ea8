/*
 * Base class for controllers of command panels. It keeps the main frame controller and declares
 * the hooks that every panel controller must provide: listener setup, delete handling and focus
 * handling. The private no-argument constructor forces subclasses to pass a main controller.
 */
package com.galritor.h2m.gui.controller;

/**
 * Abstract class used as base for all command panel controller. A controller
 * is the class who handle user clicks listeners.
 */
public abstract class AbstractCommandPanelController {
	
	/** Main frame controller */
	private MainFrameController controller;
	
	/**
	 * Forbidden constructor
	 */
	private AbstractCommandPanelController() {
		
	}
	
	/**
	 * Valid constructor which set main controller
	 * @param controller	Controller of main frame
	 */
	protected AbstractCommandPanelController(final MainFrameController controller) {
		// Kept for the subclass's lifetime and exposed through the final getMainController.
		this.controller = controller;
	}
	
	/**
	 * Init button listeners
	 */
	protected abstract void initListeners();
	
	/**
	 * Delete action if applicable on panel
	 */
	public abstract void deleteAction();
	
	/**
	 * Action when panel is selected
	 */
	public abstract void onFocusAction();
	
	/**
	 * 
	 * @return	Controller of main view
	 */
	public final MainFrameController getMainController() {
		return controller;
	}
}
