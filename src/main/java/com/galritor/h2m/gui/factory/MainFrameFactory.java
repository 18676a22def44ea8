/*
 * Builds the main window's objects in dependency order: the menu controller, then the frame using
 * its menu, then a modeler wrapping the frame, then the main controller wrapping the modeler.
 * getFrame reaches the frame through the controller's modeler instead of reading its own field.
 */
package com.galritor.h2m.gui.factory;

import com.galritor.h2m.gui.MainFrame;
import com.galritor.h2m.gui.controller.MainFrameController;
import com.galritor.h2m.gui.controller.MainFrameMenuController;
import com.galritor.h2m.gui.modeler.MainFrameModeler;
import com.galritor.h2m.gui.view.component.MainFrameMenu;

public class MainFrameFactory {
    private MainFrameController controller;
    private MainFrameModeler modeler;
    private MainFrame frame;
    private MainFrameMenuController menuController;

    public MainFrameFactory() {
        // This order is required, since each constructor takes the object built just before it.
        menuController = new MainFrameMenuController();
        frame = new MainFrame(menuController.getMenu());
        modeler = new MainFrameModeler(frame);
        controller = new MainFrameController(modeler);
    }

    public MainFrameController getController() {
        return controller;
    }

    public MainFrame getFrame() {
        return getController().getModeler().getFrame();
    }

    public MainFrameMenuController getMainMenuController() {
        return menuController;
    }

    public MainFrameMenu getMainFrameMenu() {
        return menuController.getMenu();
    }
}
