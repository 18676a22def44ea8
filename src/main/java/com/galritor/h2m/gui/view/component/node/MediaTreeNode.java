/*
 * Tree node for a medium: its bold title is the medium's title, and its 16-pixel icon is picked
 * from the concrete kind (movie, audio or book). Other kinds get no icon from this code.
 */
package com.galritor.h2m.gui.view.component.node;

import com.galritor.h2m.beans.AudioMedium;
import com.galritor.h2m.beans.BookMedium;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.gui.view.component.DefaultDBTreeNode;

import java.awt.Font;

import javax.swing.ImageIcon;

public class MediaTreeNode extends DefaultDBTreeNode {

    private Medium medium;

    public MediaTreeNode(Medium m) {
        super(m.getTitle());

        this.medium = m;
        getTreeNodePanel().getTitleLabel().setFont(getTreeNodePanel().getTitleLabel().getFont().deriveFont(Font.BOLD));

        // These are three separate checks rather than else-if, so if an object matched more than
        // one of them, the last match would set the icon.
        if (m instanceof MovieMedium) {
            getTreeNodePanel().setIcon(new ImageIcon(IconConstant.MOVIE.get16()));
        }
        if (m instanceof AudioMedium) {
            getTreeNodePanel().setIcon(new ImageIcon(IconConstant.AUDIO.get16()));
        }
        if (m instanceof BookMedium) {
            getTreeNodePanel().setIcon(new ImageIcon(IconConstant.BOOK.get16()));
        }
    }

    public void setMedium(Medium m) {
        this.medium = m;
        // Only the stored medium and the user object title change here; the icon chosen in the
        // constructor stays as it was.
        setUserObject(m.getTitle());
    }

    public Medium getMedium() {
        return medium;
    }

}
