/*
 * Builds the application's main window: a horizontal split pane with icon-only command tabs on the
 * left and, on the right, a visualization area showing a medium's title, details table, image,
 * storage support, comment, preference score, borrow and file panels. The constructor stores the
 * menu and then calls buildFrame, which creates the command tabs and all visualization components.
 * The borrow and locations tabs are built only when their modules are activated. The modification
 * tab is built but attached only by insertModificationCommandPanel and detached by
 * removeModificationCommandPanel, which also toggle two menu items. Because the visualization area
 * has no layout manager, every paint first recomputes child bounds in resizeVisualizationPanel,
 * then paints, then refreshes the glowed title; other classes fill in the shown values through the
 * getters.
 */
package com.galritor.h2m.gui;

import com.galritor.graphics.GraphicThemeUtilities;
import com.galritor.graphics.GalriTorColors;
import com.galritor.graphics.components.GradientStagePanel;
import com.galritor.graphics.components.ImagePanel;
import com.galritor.graphics.components.ImageReflectionPanel;
import com.galritor.graphics.components.TranslucentPanel;
import com.galritor.graphics.components.TranslucentScrollPane;
import com.galritor.graphics.components.textcomponents.AntialiasingLabel;
import com.galritor.graphics.components.textcomponents.TranslucentEditorPane;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.constant.IconConstant;
import com.galritor.h2m.constant.PreferenceIcon;
import com.galritor.h2m.constant.SupportType;
import com.galritor.h2m.gui.view.component.BorrowingPanel;
import com.galritor.h2m.gui.view.component.CreationPanel;
import com.galritor.h2m.gui.view.component.LocalDBPanel;
import com.galritor.h2m.gui.view.component.LocationsPanel;
import com.galritor.h2m.gui.view.component.MainFrameMenu;
import com.galritor.h2m.gui.view.component.ModificationPanel;
import com.galritor.h2m.gui.view.component.panel.ContainerImagedLabel;
import com.galritor.h2m.version.ActivableModuleName;
import com.galritor.h2m.version.AppVersion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.TextPainter;

/**
 * Keeps every built component in a field so that other classes can read or change it through the
 * getters below.
 */
public class MainFrame extends JFrame {

    // Main components ////

    private GradientStagePanel mainPanel;

    /**
     * Left side of the split pane; a vertical BoxLayout that holds only commandTabbedPane.
     */
    private TranslucentPanel commandPanel;

    /**
     * Right side of the split pane. Its layout is null, so every child is placed by
     * resizeVisualizationPanel on each paint.
     */
    private TranslucentPanel visualizationPanel;

    private JSplitPane mainSplitPane;

    // Command components ////

    private JTabbedPane commandTabbedPane;

    /**
     * Always the first tab; the creation panel is always the second.
     */
    private JPanel localDBCommandPanel;

    private JPanel creationCommandPanel;

    /**
     * Built with the other tabs but present in commandTabbedPane only between
     * insertModificationCommandPanel and removeModificationCommandPanel.
     */
    private JPanel modificationCommandPanel;

    /**
     * Stays null when the borrowings module is not activated, so getBorrowCommandPanel then
     * returns null.
     */
    private JPanel borrowCommandPanel;

    /**
     * Stays null when the locations module is not activated, so getLocationsCommandPanel then
     * returns null.
     */
    private JPanel locationsCommandPanel;

    // Visualization components ////

    private AntialiasingLabel mediaTitleLabel;

    /**
     * Glowed rendering of mediaTitleLabel's text; while textIsGlowed is true it is shown and the
     * label is hidden.
     */
    private JXPanel mediaTitlePanel;

    /**
     * Read on every paint by repaintTextEffectComponents to choose between mediaTitlePanel and the
     * plain mediaTitleLabel.
     */
    private boolean textIsGlowed;

    private AntialiasingLabel titleInformationLabel;

    /**
     * Read-only HTML pane for the medium's detail table, scrolled by mediaInformationScrollPane.
     */
    private TranslucentEditorPane mediaInformationTextArea;

    private TranslucentScrollPane mediaInformationScrollPane;

    /**
     * BorderLayout panel: supportLabel on top, supportInformationPanel in the centre and the
     * support image wrapper on the left.
     */
    private TranslucentPanel supportPanel;

    private AntialiasingLabel supportLabel;

    private ImageReflectionPanel supportImageReflectionPanel;

    /**
     * Translucent block whose opacity is 40 normally and 75 while the mouse is over it or over one
     * of its hover rows.
     */
    private TranslucentPanel supportInformationPanel;

    private AntialiasingLabel supportNameLabel;

    private AntialiasingLabel supportCodeLabel;

    private AntialiasingLabel supportContainerLabel;

    private AntialiasingLabel supportContentMarkerLabel;

    private AntialiasingLabel supportContentPlaceLabel;

    /**
     * Large medium image; it fills the area to the right of the details table down to 15 px above
     * the bottom edge.
     */
    private ImageReflectionPanel mediaImageReflectionPanel;

    /**
     * Hidden when built; positioned over the right end of borrowPanel.
     */
    private ImageReflectionPanel borrowReflectionPanel;

    private TranslucentPanel borrowPanel;

    private AntialiasingLabel borrowNameLabel;

    private AntialiasingLabel borrowInformationLabel;

    /**
     * Hidden when built; positioned just above borrowPanel.
     */
    private TranslucentPanel filePathPanel;

    private AntialiasingLabel filePathLabel;

    private ImagePanel fileExecutionImage;

    private TranslucentPanel commentPanel;

    private AntialiasingLabel commentLabel;

    private TranslucentEditorPane commentTextArea;

    private TranslucentScrollPane commentScrollPane;

    /**
     * Preference image placed right of commentPanel; preferenceValueLabel is drawn over its lower
     * part.
     */
    private ImageReflectionPanel preferenceValueImagePanel;

    private AntialiasingLabel preferenceValueLabel;

    // Menu
    private MainFrameMenu menu;
    /**
     * 48 px image on the left of supportInformationPanel, swapped by the hover listeners on the
     * landmark and container rows.
     */
    private ImagePanel supportContainerImagePanel;

    public MainFrame(MainFrameMenu menuBar) {
        // The menu must be stored first: buildFrame installs it as the menu bar and
        // removeModificationCommandPanel below dereferences it.
        this.menu = menuBar;
        // Background frame
        this.buildFrame();
        // Start with the glowed title, so the first paint shows mediaTitlePanel rather than
        // mediaTitleLabel.
        this.setTextIsGlowed(true);
        // The modification tab was never added during construction, so this only disables its two
        // menu items; the tabbed pane already holds at least the local DB and creation tabs, so
        // the last-child lookup has a valid index.
        this.removeModificationCommandPanel();
    }

    private void buildFrame() {
        // Closing the window ends the whole application.
        this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        this.setTitle(AppConstants.APPLICATION_COMPLETE_NAME);
        // Below 800 x 480 the fixed offsets used in resizeVisualizationPanel would leave too
        // little room for the stacked panels.
        this.setMinimumSize(new Dimension(800, 480));
        this.setPreferredSize(new Dimension(1000, 700));
        this.setSize(new Dimension(1000, 700));
        this.setJMenuBar(this.menu);

        // Main panel
        this.mainPanel = new GradientStagePanel(30, true, AppConstants.STAGE_TOP_COLOR, AppConstants.STAGE_BOTTOM_COLOR, AppConstants.STAGE_BACK_COLOR, AppConstants.STAGE_FRONT_COLOR);
        // The gradient panel replaces the frame's content pane, so everything else is added to
        // mainPanel.
        this.setContentPane(this.mainPanel);

        // Creation main split pane
        this.mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // Command panel
        this.buildCommandPanel();
        // Visualization panel
        this.buildVisualizationPanel();

        // Main split pane further customisation
        this.mainSplitPane.setBorder(null);
        this.mainSplitPane.setLeftComponent(this.commandPanel);
        this.mainSplitPane.setRightComponent(this.visualizationPanel);
        // Gives the command column an initial width of 210 pixels.
        this.mainSplitPane.setDividerLocation(210);
        this.mainSplitPane.setDividerSize(4);
        this.mainSplitPane.setOpaque(false);
        this.mainSplitPane.setFocusable(false);

        // Adding main split pane
        BorderLayout mainPanelLayout = new BorderLayout();
        this.mainPanel.setLayout(mainPanelLayout);
        // With BorderLayout and no constraint the split pane goes to the centre and fills the
        // window.
        this.mainPanel.add(this.mainSplitPane);
    }

    private void buildCommandPanel() {
        // Commands column; only its child tabbed pane carries content.
        this.commandPanel = new TranslucentPanel(0, false, false, 0);
        this.commandPanel.setBackground(Color.WHITE);
        this.commandPanel.setLayout(new BoxLayout(this.commandPanel, BoxLayout.Y_AXIS));
        // Tabs sit on the left edge and are labelled by 24 px icons only; every addTab in this
        // class passes an empty title.
        this.commandTabbedPane = new JTabbedPane(JTabbedPane.LEFT);
        this.commandTabbedPane.setOpaque(false);

        this.buildLocalDBCommandPanel();
        this.buildCreationCommandPanel();
        // Creates the modification panel without adding a tab for it;
        // insertModificationCommandPanel attaches it later as the last tab.
        this.buildModificationCommandPanel();

        // Module for borrows management
        if (AppVersion.MODULES_MANAGER.moduleIsActivated(ActivableModuleName.BORROWINGS_MANAGEMENT)) {
            this.buildBorrowCommandPanel();
        }

        if (AppVersion.MODULES_MANAGER.moduleIsActivated(ActivableModuleName.LOCATIONS_MANAGEMENT)) {
            this.buildLocationsCommandPanel();
        }

        this.commandPanel.add(commandTabbedPane);
    }

    private void buildLocalDBCommandPanel() {
        this.localDBCommandPanel = new LocalDBPanel();
        ImageIcon icon = new ImageIcon(IconConstant.LOCAL_DB.get24());
        this.commandTabbedPane.addTab("", icon, this.localDBCommandPanel);
    }

    private void buildCreationCommandPanel() {
        this.creationCommandPanel = new CreationPanel();
        ImageIcon icon = new ImageIcon(IconConstant.WEB_SEARCH.get24());
        this.commandTabbedPane.addTab("", icon, this.creationCommandPanel);
    }

    private void buildModificationCommandPanel() {
        this.modificationCommandPanel = new ModificationPanel();
    }

    private void buildBorrowCommandPanel() {
        this.borrowCommandPanel = new BorrowingPanel();
        ImageIcon icon = new ImageIcon(IconConstant.BORROWS.get24());
        this.commandTabbedPane.addTab("", icon, this.borrowCommandPanel);
    }

    private void buildLocationsCommandPanel() {
        this.locationsCommandPanel = new LocationsPanel();
        ImageIcon icon = new ImageIcon(IconConstant.LOCATIONS.get24());
        this.commandTabbedPane.addTab("", icon, this.locationsCommandPanel);
    }

    public void insertModificationCommandPanel() {
        // Appends the tab only when it is not already the last child, so repeated calls never add
        // it twice; for example with tabs local DB, creation and borrows a first call adds it as
        // the fourth tab and a second call only re-enables the menu items.
        if (this.getCommandTabbedPane().getComponent(this.getCommandTabbedPane().getComponentCount() - 1)
                != this.modificationCommandPanel) {
            ImageIcon icon = new ImageIcon(IconConstant.MODIFY_MEDIUM.get24());
            this.commandTabbedPane.addTab("", icon, this.modificationCommandPanel);
        }
        // The two modification-related menu items follow the tab's presence and are enabled
        // whether or not a tab was just added.
        this.menu.getMenuItemByName(MainFrameMenu.MenuItemNames.showModificationPanelMenu).setEnabled(true);
        this.menu.getMenuItemByName(MainFrameMenu.MenuItemNames.editMediaFormMenu).setEnabled(true);
    }

    public final void removeModificationCommandPanel() {
        // Removes the tab only when it is the last child, which is where
        // insertModificationCommandPanel puts it; the menu items are disabled in every case.
        if (this.getCommandTabbedPane().getComponent(this.getCommandTabbedPane().getComponentCount() - 1)
                == this.modificationCommandPanel) {
            this.getCommandTabbedPane().remove(this.modificationCommandPanel);
        }
        this.menu.getMenuItemByName(MainFrameMenu.MenuItemNames.showModificationPanelMenu).setEnabled(false);
        this.menu.getMenuItemByName(MainFrameMenu.MenuItemNames.editMediaFormMenu).setEnabled(false);
    }

    private void buildVisualizationPanel() {
        this.visualizationPanel = new TranslucentPanel(0, false, false, 0);
        this.visualizationPanel.setMinimumSize(new Dimension(500, 400));
        // No layout manager: without the bounds set in resizeVisualizationPanel every child would
        // keep a zero size.
        this.visualizationPanel.setLayout(null);
        this.visualizationPanel.setBackground(Color.RED);

        this.mediaTitleLabel = new AntialiasingLabel("Media Title");
        this.mediaTitleLabel.setFont(new Font("Arial", Font.BOLD, 22));
        this.mediaTitleLabel.setForeground(Color.BLACK);
        this.mediaTitleLabel.setHorizontalAlignment(AntialiasingLabel.LEFT);

        // Built from the label's text, colour and font as they are now; the label's bounds are
        // still empty here, and the real bounds and painter are applied by
        // repaintTextEffectComponents on each paint.
        this.mediaTitlePanel = GraphicThemeUtilities.buildGlowedTextPanel(this.mediaTitleLabel.getText(), this.mediaTitleLabel.getBounds(), this.mediaTitleLabel.getForeground(), this.mediaTitleLabel.getForeground(), this.mediaTitleLabel.getFont());
        this.mediaTitlePanel.setName("titlePanel");
        this.visualizationPanel.add(this.mediaTitlePanel);

        // Hidden because the frame starts in glowed mode; repaintTextEffectComponents switches the
        // two components when the mode changes.
        this.mediaTitleLabel.setVisible(false);

        this.titleInformationLabel = new AntialiasingLabel("Information about the title like the original title");
        this.titleInformationLabel.setFont(new Font("Arial", Font.PLAIN, 10));
        this.titleInformationLabel.setForeground(Color.BLACK);
        this.titleInformationLabel.setHorizontalAlignment(AntialiasingLabel.LEFT);

        // Initial HTML table of sample values, shown until other code sets new content through
        // getMediaInformationTextArea.
        this.mediaInformationTextArea =
                new TranslucentEditorPane("text/html", "<style>table {   }" + "tr, td { height: 10px; } </style>" +
                "<table style=\"border-collapse : collapse;\">" +
                "<tr><td>Year : </td><td><b>" + AppConstants.APPLICATION_VERSION_SHORT + "</b></td></tr>" +
                "<tr><td>Duration : </td><td><b>1 Year</b></td></tr>" +
                "<tr><td>Nationalities : </td><td><b>French, English, Spanish</b></td></tr>" +
                "<tr><td>Kind(s) : </td><td><b>Home Media Manager</b></td></tr>" +
                "<tr><td>Distributor : </td><td><b>Examplesoft</b></td></tr>" +
                "<tr><td>Realizator(s) : </td><td><b>Paul EXEMPLE</b></td></tr>" +
                "<tr><td>Actor(s) : </td><td><b>Actor ACTOR</b></td></tr>" +
                "<table>");
        this.mediaInformationTextArea.setFont(new java.awt.Font("Arial", Font.PLAIN, 14));
        // Display only; the user cannot edit the details table.
        this.mediaInformationTextArea.setEditable(false);
        this.mediaInformationScrollPane = new TranslucentScrollPane(this.mediaInformationTextArea);

        this.mediaImageReflectionPanel = new ImageReflectionPanel(AppConstants.DEFAULT_MEDIUM_IMAGE_PATH, true);
        this.mediaImageReflectionPanel.setBetterQualitySize(false);
        this.mediaImageReflectionPanel.setOpacity(0.3f);
        this.mediaImageReflectionPanel.setReflectDistance(4);
        this.mediaImageReflectionPanel.setLength(0.25f);


        // The support block is positioned by resizeVisualizationPanel 134 px above commentPanel
        // and is as wide as the details table.
        this.supportPanel = new TranslucentPanel(0);
        this.supportPanel.setLayout(new BorderLayout());
        this.supportLabel = new AntialiasingLabel("");
        this.supportLabel.setFont(new Font("Arial", Font.BOLD, 14));
        this.supportLabel.setForeground(Color.WHITE);
        this.supportPanel.add(this.supportLabel, BorderLayout.NORTH);

        this.supportInformationPanel = new TranslucentPanel(40);
        this.supportInformationPanel.setBackground(Color.WHITE);
        this.supportPanel.add(this.supportInformationPanel, BorderLayout.CENTER);
        this.supportImageReflectionPanel = new ImageReflectionPanel(SupportType.HDD.getBigIconPath(), true);
        // supportInformationPanel has not been laid out yet, so this height is 0; in the WEST slot
        // of a BorderLayout only the 65 px width matters, because the height is stretched to the
        // panel.
        this.supportImageReflectionPanel.setPreferredSize(new Dimension(65, this.supportInformationPanel.getHeight()));
        this.supportImageReflectionPanel.setMinimumSize(new Dimension(65, this.supportInformationPanel.getHeight()));
        this.supportImageReflectionPanel.setReflectDistance(2);
        this.supportImageReflectionPanel.setLength(0.7f);

        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.setOpaque(false);
        p.setPreferredSize(new Dimension(65, this.supportInformationPanel.getHeight()));
        // Leaves 6 px between the support image and the information block on its right.
        p.setBorder(new EmptyBorder(0, 0, 0, 6));
        p.add(this.supportImageReflectionPanel, BorderLayout.CENTER);
        this.supportPanel.add(p, BorderLayout.WEST);
        this.supportNameLabel = new AntialiasingLabel("Nom support");
        this.supportNameLabel.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
        this.supportCodeLabel = new AntialiasingLabel("Code  support");
        this.supportCodeLabel.setFont(new java.awt.Font("Arial", Font.PLAIN, 10));

        // This panel's image is replaced on hover, so it is kept in a field for the anonymous
        // listeners below.
        this.supportContainerImagePanel = new ImagePanel(IconConstant.LOCATION.get48(), true, true);
        this.supportContainerImagePanel.setPreferredSize(new Dimension(65, 60));
        JPanel pSupportContainerImage = new JPanel();
        pSupportContainerImage.setOpaque(false);
        pSupportContainerImage.setBorder(new EmptyBorder(6, 2, 0, 0));
        pSupportContainerImage.add(this.supportContainerImagePanel);

        this.supportContainerLabel = new AntialiasingLabel("Contenant du support");
        this.supportContainerLabel.setFont(new java.awt.Font("Arial", Font.PLAIN, 14));
        this.supportContentMarkerLabel = new AntialiasingLabel("Repère");
        this.supportContentMarkerLabel.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
        this.supportContentPlaceLabel = new AntialiasingLabel("Emplacement");
        this.supportContentPlaceLabel.setFont(new Font("Arial", Font.ITALIC, 14));

        this.supportInformationPanel.setLayout(new BorderLayout());
        JPanel pSupportNameCode = new JPanel();
        pSupportNameCode.setOpaque(false);
        pSupportNameCode.setBorder(new EmptyBorder(8, 8, 0, 4));
        pSupportNameCode.setLayout(new BoxLayout(pSupportNameCode, BoxLayout.Y_AXIS));
        pSupportNameCode.add(this.supportNameLabel);
        pSupportNameCode.add(this.supportCodeLabel);
        this.supportInformationPanel.add(pSupportNameCode, BorderLayout.NORTH);
        this.supportInformationPanel.add(pSupportContainerImage, BorderLayout.WEST);
        JPanel pSupportContainerInformation = new JPanel();
        pSupportContainerInformation.setLayout(new BoxLayout(pSupportContainerInformation, BoxLayout.Y_AXIS));
        pSupportContainerInformation.setOpaque(false);
        pSupportContainerInformation.setBorder(new EmptyBorder(12, 0, 4, 4));
        ImagePanel locationImage = new ImagePanel(IconConstant.LOCATION.get24());

        // The place row has no hover listener; its icon already matches the default large image.
        pSupportContainerInformation.add(new ContainerImagedLabel(locationImage, this.supportContentPlaceLabel));

        ContainerImagedLabel landmarkImagedLabel = new ContainerImagedLabel(new ImagePanel(IconConstant.LANDMARK.get24()),
                this.supportContentMarkerLabel);

        // Swaps the large image to the landmark icon while the mouse is over the landmark row and
        // back to the location icon when it leaves.
        landmarkImagedLabel.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                MainFrame.this.supportContainerImagePanel.loadImage(IconConstant.LANDMARK.get48());
                // Paints the swapped image at once instead of waiting for a queued repaint.
                MainFrame.this.supportContainerImagePanel.paintImmediately(MainFrame.this.supportContainerImagePanel.getBounds());
                // Moving into this child makes Swing send mouseExited to supportInformationPanel,
                // whose listener drops opacity to 40, so the row raises it back to 75.
                MainFrame.this.supportInformationPanel.setOpacity(75);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // The image is restored here; leaving the block straight from the row sends the
                // block no exit event of its own, so the row lowers its opacity then.
                MainFrame.this.supportContainerImagePanel.loadImage(IconConstant.LOCATION.get48());
                MainFrame.this.supportContainerImagePanel.paintImmediately(MainFrame.this.supportContainerImagePanel.getBounds());
                if (!MainFrame.this.supportInformationPanel.contains(SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), MainFrame.this.supportInformationPanel))) {
                    MainFrame.this.supportInformationPanel.setOpacity(40);
                }
            }
        });

        pSupportContainerInformation.add(landmarkImagedLabel);

        ContainerImagedLabel containerImagedLabel = new ContainerImagedLabel(new ImagePanel(IconConstant.CONTAINER.get24()),
                this.supportContainerLabel);

        // Same hover swap as the landmark row, using the container icon.
        containerImagedLabel.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                MainFrame.this.supportContainerImagePanel.loadImage(IconConstant.CONTAINER.get48());
                MainFrame.this.supportContainerImagePanel.paintImmediately(MainFrame.this.supportContainerImagePanel.getBounds());
                MainFrame.this.supportInformationPanel.setOpacity(75);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                MainFrame.this.supportContainerImagePanel.loadImage(IconConstant.LOCATION.get48());
                MainFrame.this.supportContainerImagePanel.paintImmediately(MainFrame.this.supportContainerImagePanel.getBounds());
                if (!MainFrame.this.supportInformationPanel.contains(SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), MainFrame.this.supportInformationPanel))) {
                    MainFrame.this.supportInformationPanel.setOpacity(40);
                }
            }
        });

        pSupportContainerInformation.add(containerImagedLabel);
        this.supportInformationPanel.add(pSupportContainerInformation);

        // Adding mouse listener to set opacity when over and out
        this.supportInformationPanel.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                MainFrame.this.supportInformationPanel.setOpacity(75);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                MainFrame.this.supportInformationPanel.setOpacity(40);
            }
        });

        // Comment block placed along the bottom edge; its opacity toggles between 40 and 75 on
        // hover like the support block.
        this.commentPanel = new TranslucentPanel(40, true, false, 10);
        this.commentPanel.setBorder(new EmptyBorder(2, 4, 2, 0));
        this.commentPanel.setBackground(Color.WHITE);
        BorderLayout commentPanelLayout = new BorderLayout();
        this.commentPanel.setLayout(commentPanelLayout);
        this.commentLabel = new AntialiasingLabel(" :");
        this.commentLabel.setForeground(Color.WHITE);
        this.commentLabel.setFont(new Font("Arial", Font.BOLD, 14));
        this.commentPanel.add(this.commentLabel, BorderLayout.NORTH);
        this.commentPanel.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                MainFrame.this.commentPanel.setOpacity(75);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                MainFrame.this.commentPanel.setOpacity(40);
            }
        });
        // HTML pane starting with a dash until comment text is set through getCommentTextArea.
        this.commentTextArea = new TranslucentEditorPane("text/html", "-");
        this.commentTextArea.setFont(new Font("Arial", Font.PLAIN, 14));
        this.commentTextArea.setForeground(Color.BLACK);
        this.commentTextArea.setEditable(false);
        this.commentScrollPane = new TranslucentScrollPane(this.commentTextArea);
        this.commentPanel.add(this.commentScrollPane, BorderLayout.CENTER);

        this.preferenceValueImagePanel = new ImageReflectionPanel(PreferenceIcon.MEDIUM.getDefaultPath(), -6);
        this.preferenceValueImagePanel.setBlurEnabled(true);
        this.preferenceValueImagePanel.setBlurRadius(1);
        this.preferenceValueImagePanel.setLength(0.6f);

        // Sample score text; it is laid over the lower part of preferenceValueImagePanel by
        // resizeVisualizationPanel.
        this.preferenceValueLabel = new AntialiasingLabel("10 / 20");
        this.preferenceValueLabel.setFont(new Font("Arial", Font.BOLD, 14));
        this.preferenceValueLabel.setHorizontalAlignment(AntialiasingLabel.CENTER);

        // Borrow panel
        this.borrowPanel = new TranslucentPanel(80, true, true, 10);
        this.borrowPanel.setBackground(Color.LIGHT_GRAY);
        this.borrowReflectionPanel = new ImageReflectionPanel(IconConstant.BORROWED.get48());
        this.borrowReflectionPanel.setBlurEnabled(true);
        this.borrowReflectionPanel.setBlurRadius(1);
        this.borrowReflectionPanel.setLength(1f);
        // A negative distance pulls the reflection up under the icon; resizeVisualizationPanel
        // uses both length and distance to size this panel.
        this.borrowReflectionPanel.setReflectDistance(-5);
        this.borrowNameLabel = new AntialiasingLabel("Carlos Exemplo");
        this.borrowInformationLabel = new AntialiasingLabel("depuis le 12.11.2008");
        this.borrowNameLabel.setFont(new Font("Arial", Font.BOLD, 14));
        this.borrowInformationLabel.setFont(new Font("Arial", Font.BOLD, 10));
        this.borrowPanel.setLayout(new BoxLayout(this.borrowPanel, BoxLayout.Y_AXIS));
        this.borrowPanel.setBorder(new EmptyBorder(8, 6, 4, 4));
        this.borrowPanel.add(this.borrowNameLabel);
        this.borrowPanel.add(this.borrowInformationLabel);
        // Only the reflected borrow icon is hidden; borrowPanel itself stays visible.
        this.borrowReflectionPanel.setVisible(false);

        this.filePathPanel = new TranslucentPanel(80, true, true, 10);
        this.filePathPanel.setBackground(GalriTorColors.LIGHT_GRAY);
        this.fileExecutionImage = new ImagePanel(IconConstant.SHOW_MEDIUM.get48());
        this.filePathLabel = new AntialiasingLabel("read it");
        this.filePathLabel.setFont(new Font("Arial", Font.BOLD, 14));
        this.filePathPanel.setLayout(new BoxLayout(this.filePathPanel, BoxLayout.Y_AXIS));
        this.filePathPanel.setBorder(new EmptyBorder(8, 6, 4, 4));
        this.filePathPanel.add(this.filePathLabel);
        // The file path block starts hidden, while its fileExecutionImage is not hidden here.
        this.filePathPanel.setVisible(false);

        // Add panels into the visualisation panel
        this.visualizationPanel.add(this.preferenceValueLabel);
        this.visualizationPanel.add(this.preferenceValueImagePanel);
        this.visualizationPanel.add(this.fileExecutionImage);
        this.visualizationPanel.add(this.filePathPanel);
        this.visualizationPanel.add(this.borrowReflectionPanel);
        this.visualizationPanel.add(this.borrowPanel);
        this.visualizationPanel.add(this.commentPanel);
        this.visualizationPanel.add(this.supportPanel);
        this.visualizationPanel.add(this.mediaImageReflectionPanel);
        this.visualizationPanel.add(this.mediaInformationScrollPane);
        this.visualizationPanel.add(this.titleInformationLabel);
        this.visualizationPanel.add(this.mediaTitleLabel);

        this.visualizationPanel.setDoubleBuffered(false);
    }

    private void resizeVisualizationPanel() {
        // Leaves a 5 px margin on each side; x below is used as a vertical coordinate.
        int width = this.visualizationPanel.getWidth() - 10;
        int x = 0;

        // The title row starts at y 4 and is font size + 2 high: with the 22 px font it spans y 4
        // to 28.
        this.mediaTitleLabel.setBounds(5, 4, width, this.mediaTitleLabel.getFont().getSize() + 2);
        // The information line starts where the title ends; with its 10 px font it spans y 28 to
        // 40.
        this.titleInformationLabel.setBounds(5, (int) this.mediaTitleLabel.getBounds().getMaxY(), width, this.titleInformationLabel.getFont().getSize() + 2);
        x = (int) (this.titleInformationLabel.getBounds().getMaxY() + 5);
        // The details table starts 5 px below the information line, y 45, is 350 px wide and ends
        // 2 px above supportPanel; supportPanel is moved only further down, so this reads its y
        // from the previous call and the layout settles on the next paint.
        this.mediaInformationScrollPane.setBounds(5, x, 350, this.supportPanel.getY() - x - 2);

        Rectangle tr = this.titleInformationLabel.getBounds();
        this.titleInformationLabel.setBounds((int) tr.getX(), (int) tr.getY(), width, (int) tr.getHeight());

        // The medium image starts 5 px right of the details table (5 + 350 + 5 = 360) and 5 px
        // below the title (y 33).
        int imageX = (int) (this.mediaInformationScrollPane.getBounds().getMaxX() + 5);
        int imageY = (int) (this.mediaTitleLabel.getBounds().getMaxY() + 5);
        // Fills the rest of the width less 5 px and the rest of the height less 15 px: in a 700 x
        // 600 area it is 335 x 552.
        this.mediaImageReflectionPanel.setBounds(imageX, imageY, this.visualizationPanel.getWidth() - imageX - 5, this.visualizationPanel.getHeight() - imageY - 15);

        // Anchored to the bottom: in a 600 px high area it spans y 496 to 596 and is 100 px
        // narrower than the area, leaving room for the preference image.
        this.commentPanel.setBounds(5, this.visualizationPanel.getHeight() - 104, this.visualizationPanel.getWidth() - 100, 100);

        // Placed 134 px above commentPanel with height 126, leaving an 8 px gap: with comment y
        // 496 it spans 362 to 488, and the table then gets 362 - 45 - 2 = 315 px.
        this.supportPanel.setBounds(5, this.commentPanel.getY() - 134, this.mediaInformationScrollPane.getWidth(), 126);
        // Starts 4 px right of commentPanel's right edge; it uses the visualization panel's maxY
        // in its parent's coordinates, 90 px above that edge.
        this.preferenceValueImagePanel.setBounds((int) (this.commentPanel.getBounds().getMaxX() + 4), (int) (this.visualizationPanel.getBounds().getMaxY() - 90), 92, 100);
        tr = this.preferenceValueImagePanel.getBounds();
        // The score text is as wide as the image and sits 36 px above its bottom, so it is drawn
        // over the image.
        this.preferenceValueLabel.setBounds((int) tr.getX(), (int) (tr.getMaxY() - 36), (int) tr.getWidth(), this.preferenceValueLabel.getFont().getSize());

        // A 220 x 44 block 10 px from the right edge and 10 px above commentPanel: with comment y
        // 496 it starts at y 442.
        this.borrowPanel.setBounds(this.visualizationPanel.getWidth() - 230, this.commentPanel.getY() - 54, 220, 44);
        // A 50 px wide column at the block's right end, 3 px higher; its height is the icon plus
        // its reflection, 50 + 1 x 50 - 5 = 95 px with the settings above.
        this.borrowReflectionPanel.setBounds((int) this.borrowPanel.getBounds().getMaxX() - 50, this.borrowPanel.getY() - 3, 50, (int) (50.0f + this.borrowReflectionPanel.getLength() * 50.0f + this.borrowReflectionPanel.getReflectDistance()));
        // Stacked in the same column directly above borrowPanel: with borrowPanel at y 442 it
        // starts at y 388.
        this.filePathPanel.setBounds(this.visualizationPanel.getWidth() - 230, this.borrowPanel.getY() - 54, 220, 44);
        // The 50 x 50 icon overlaps the right end of the file path block, matching the borrow
        // icon's placement.
        this.fileExecutionImage.setBounds((int) this.filePathPanel.getBounds().getMaxX() - 50, this.filePathPanel.getY() - 3, 50, 50);
    }

    private void repaintTextEffectComponents() {
        // Runs after super.paint on every paint, so title text set through getMediaTitleLabel is
        // shown in the glowed version too.
        if (this.isTextIsGlowed()) {
            // Glowed title
            TextPainter titleText = GraphicThemeUtilities.buildGlowTextPainter(this.mediaTitleLabel.getText(), 3, 0, Color.BLACK, this.mediaTitleLabel.getFont());
            Rectangle r = this.mediaTitleLabel.getBounds();
            // Uses the label's bounds from resizeVisualizationPanel, moved 3 px left and 4 px up
            // and made 4 px taller to leave room for the glow.
            this.mediaTitlePanel.setBounds((int) r.getX() - 3, (int) r.getY() - 4, (int) r.getWidth(), (int) r.getHeight() + 4);
            this.mediaTitlePanel.setBackgroundPainter(titleText);

            // Visibility management: glowed text or simple text
            if (this.mediaTitleLabel.isVisible()) {
                this.mediaTitleLabel.setVisible(false);
            }
            if (!this.mediaTitlePanel.isVisible()) {
                this.mediaTitlePanel.setVisible(true);
            }

        } else {
            // Simple text title
            if (!this.mediaTitleLabel.isVisible()) {
                this.mediaTitleLabel.setVisible(true);
            }
            if (this.mediaTitlePanel.isVisible()) {
                this.mediaTitlePanel.setVisible(false);
            }
        }
    }

    /**
     * Set the displayed panel in tabbed pane
     *
     * @param panel the panel to display
     * @throws java.lang.IllegalArgumentException if panel is not embeded in this frame
     */
    public void setVisibleTabPanel(JPanel panel) throws IllegalArgumentException {
        // Selects the tab holding the given panel; passing the modification panel before
        // insertModificationCommandPanel, or a borrow or locations panel whose module is off and
        // is therefore null, finds no tab and throws.
        this.getCommandTabbedPane().setSelectedComponent(panel);
    }

    /**
     * Because the visualization panel has no layout manager, every child is resized before the
     * normal paint and the title effect is refreshed after it; moving this order would paint
     * children with stale bounds.
     */
    @Override
    public void paint(Graphics g) {
        // Resize visualization components
        this.resizeVisualizationPanel();

        super.paint(g);
        this.repaintTextEffectComponents();
    }

    public void repaintNow() {
        // Paints the main panel and menu bar at once, then queues a normal repaint, which is what
        // runs paint and so the layout pass.
        this.mainPanel.paintImmediately(this.mainPanel.getBounds());
        this.menu.paintImmediately(this.menu.getBounds());
        this.repaint();
    }

    public AntialiasingLabel getBorrowInformationLabel() {
        return borrowInformationLabel;
    }

    public AntialiasingLabel getBorrowNameLabel() {
        return borrowNameLabel;
    }

    /**
     * Returns the borrow block on the visualization side, not the borrowings command tab.
     */
    public TranslucentPanel getBorrowVisualizationPanel() {
        return borrowPanel;
    }

    public ImageReflectionPanel getBorrowReflectionPanel() {
        return borrowReflectionPanel;
    }

    public AntialiasingLabel getCommentLabel() {
        return commentLabel;
    }

    public TranslucentEditorPane getCommentTextArea() {
        return commentTextArea;
    }

    public GradientStagePanel getMainPanel() {
        return mainPanel;
    }

    public JSplitPane getMainSplitPane() {
        return mainSplitPane;
    }

    public ImageReflectionPanel getMediaImageReflectionPanel() {
        return mediaImageReflectionPanel;
    }

    public TranslucentEditorPane getMediaInformationTextArea() {
        return mediaInformationTextArea;
    }

    public AntialiasingLabel getMediaTitleLabel() {
        return mediaTitleLabel;
    }

    public ImageReflectionPanel getPreferenceValueImagePanel() {
        return preferenceValueImagePanel;
    }

    public AntialiasingLabel getPreferenceValueLabel() {
        return preferenceValueLabel;
    }

    public AntialiasingLabel getSupportCodeLabel() {
        return supportCodeLabel;
    }

    public AntialiasingLabel getSupportContainerLabel() {
        return supportContainerLabel;
    }

    public AntialiasingLabel getSupportContentMarkerLabel() {
        return supportContentMarkerLabel;
    }

    public AntialiasingLabel getSupportContentPlaceLabel() {
        return supportContentPlaceLabel;
    }

    public ImageReflectionPanel getSupportImageReflectionPanel() {
        return supportImageReflectionPanel;
    }

    public AntialiasingLabel getSupportLabel() {
        return supportLabel;
    }

    public AntialiasingLabel getSupportNameLabel() {
        return supportNameLabel;
    }

    public AntialiasingLabel getTitleInformationLabel() {
        return titleInformationLabel;
    }

    /**
     * Read by repaintTextEffectComponents on every paint.
     */
    public boolean isTextIsGlowed() {
        return textIsGlowed;
    }

    /**
     * Only stores the flag; the title switches at the next paint. Declared final because the
     * constructor calls it.
     */
    public final void setTextIsGlowed(boolean textIsGlowed) {
        this.textIsGlowed = textIsGlowed;
    }

    public CreationPanel getCreationCommandPanel() {
        // The casts hold because each field is assigned the matching panel type in its build
        // method.
        return (CreationPanel) this.creationCommandPanel;
    }

    public LocalDBPanel getLocalDBCommandPanel() {
        return (LocalDBPanel) this.localDBCommandPanel;
    }

    public ModificationPanel getModificationCommandPanel() {
        return (ModificationPanel) this.modificationCommandPanel;
    }

    public BorrowingPanel getBorrowCommandPanel() {
        // Returns null when the borrowings module is not activated.
        return (BorrowingPanel) this.borrowCommandPanel;
    }

    public ImagePanel getFileExecutionImage() {
        return fileExecutionImage;
    }

    public AntialiasingLabel getFilePathLabel() {
        return filePathLabel;
    }

    public TranslucentPanel getFilePathPanel() {
        return filePathPanel;
    }

    public LocationsPanel getLocationsCommandPanel() {
        // Returns null when the locations module is not activated.
        return (LocationsPanel) this.locationsCommandPanel;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setName("mainFrame"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 841, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 628, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>

    public JTabbedPane getCommandTabbedPane() {
        // Used by insertModificationCommandPanel and removeModificationCommandPanel to find the
        // last tab.
        return this.commandTabbedPane;
    }

    public MainFrameMenu getMenu() {
        // The same menu bar passed to the constructor and installed by buildFrame.
        return menu;
    }
}
