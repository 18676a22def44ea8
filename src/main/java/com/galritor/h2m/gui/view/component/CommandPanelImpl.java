/*
 * Declares what every command panel exposes: the controller and modeler driving it, typed by their
 * abstract bases.
 */
package com.galritor.h2m.gui.view.component;

import com.galritor.h2m.gui.controller.AbstractCommandPanelController;
import com.galritor.h2m.gui.modeler.AbstractCommandPanelModeler;

public interface CommandPanelImpl{

    public AbstractCommandPanelController getController();

    public AbstractCommandPanelModeler getModeler();

}
