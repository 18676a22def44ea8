/*
 * Persists a media collection in one UTF-8 XML file, read and written with JDOM, plus an images
 * folder beside it that holds cover pictures named after medium ids. The collection is made of
 * supports holding movie, audio or book media, borrowers, borrowings, and a tree of storage
 * locations. The constructor creates a minimal file when none exists, parses it and rebuilds the
 * in-memory lists in a fixed order: supports with their media first, then borrowers, borrowings
 * and the location base, because later steps look up support ids and borrower names in the earlier
 * lists. Add and delete methods change those lists and set a modified flag. save throws the XML
 * tree away, regenerates it from the lists, writes it, and then copies or prunes image files.
 */
package com.galritor.h2m.data;

import com.galritor.debug.Log;
import com.galritor.graphics.ImageFile;
import com.galritor.graphics.components.TranslucentPanel;
import com.galritor.graphics.components.TranslucentScrollPane;
import com.galritor.graphics.components.textcomponents.TranslucentTextArea;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.beans.AudioMedium;
import com.galritor.h2m.beans.BookMedium;
import com.galritor.h2m.beans.Borrower;
import com.galritor.h2m.beans.Borrowing;
import com.galritor.h2m.beans.MediaType;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MediumSupportType;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.beans.location.DefaultLocationContainer;
import com.galritor.h2m.beans.location.LocationLandmark;
import com.galritor.h2m.beans.location.SupportContainer;
import com.galritor.h2m.beans.location.SupportLocation;
import com.galritor.h2m.constant.SupportType;
import com.galritor.h2m.data.services.LocalDataBaseServices;
import com.galritor.h2m.gui.factory.DialogFactory;
import com.galritor.ihm.dialog.ProgressPanel;
import com.galritor.object.Person;
import com.galritor.utils.io.FileUtils;
import com.galritor.utils.io.TextFileManager;
import com.galritor.utils.net.URLTranformer;
import com.galritor.utils.text.StringUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JFrame;

import org.jdom2.DataConversionException;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class LocalDataBase {

    /**
     * File extension used for database files; the default file name below is built from it.
     */
    public static final String DATABASE_EXTENTION = "h2mdb";

    /**
     * Directory of the default database; it is joined directly to the default file name, with no
     * separator added here.
     */
    private static final String DEFAULT_PATH = AppConstants.getUserResourceDirectoryPath();

    private static final String DEFAULT_MEDIA_DB_FILE_NAME = "default." + LocalDataBase.DATABASE_EXTENTION;
    private static final String IMAGE_DIRECTORY_NAME = "images";
    /**
     * Written as the fileVersion attribute of the root element on every save; loadDataBase warns
     * when a file carries a higher number but still goes on loading it.
     */
    private static final int DATABASE_FILE_VERSION = 2;

    /**
     * Constant names in these enums are used verbatim, through name(), as XML element and
     * attribute names, so renaming a constant changes the file format and existing files no longer
     * read back; for the medium enums, declaration order also sets the order in which loadMedia
     * collects field values.
     */
    private enum ElementNames {

        database,
        media, medium,
        supports, support, listElement,
        fileVersion, borrowings, borrowing, borrowers, borrower,
        email, date, returnDate;
    }

    /**
     * Tag names of the location section: locationBase holds containers, landmarks and locations
     * lists, and each item nests the lists below it, down to support id references.
     */
    private enum LocationBaseNames {

        locationBase,
        locations, location,
        landmarks, landmark,
        containers, container;
    }

    private enum AttributeNames {

        id, name, type;
    }

    /**
     * Elements common to every medium whatever its type; loadMedia walks them in declaration order
     * and skips any that a file lacks.
     */
    private enum MediumCommonElementNames {

        title, originalTitle, year,
        nationalities, genres,
        note,
        preference,
        filePath;
    }

    /**
     * Movie-specific child element names; each constant's spelling is exactly what is written to
     * and read from the file.
     */
    private enum MovieElementNames {

        duration, distributor,
        directors, actors, keywords,
        sciptwriters, compositors;
    }

    private enum SupportElementNames {

        ISC;
    }

    private enum BookElementNames {

        editor, authors;
    }

    private enum AudioElementNames {

        album,
        duration,
        editor,
        artists, compositors, titles;
    }
    /**
     * Used to show exceptions and errors to the user; only the constructor's error path checks it
     * for null, other methods call it directly.
     */
    private DialogFactory dialogFactory;
    /**
     * Set by toModify after list changes, cleared after a successful file write and at the end of
     * loading.
     */
    private boolean isModified;
    /**
     * imagesDirectoryPath is fixed in the constructor as the database file's directory plus the
     * images folder; medium images are copied there under their medium id.
     */
    private String databaseFilePath, imagesDirectoryPath;
    private SupportDataBase supportDB;
    /**
     * True only when the constructor parsed and loaded the file without any exception.
     */
    private boolean isValide;
    /**
     * Optional progress dialog; when null, every progress update is skipped and no backup copy is
     * made after loading.
     */
    private ProgressPanel.ProgressDialog pd;
    /**
     * One shared instance for borrowingsToXML and loadBorrowings, so dates are written and parsed
     * in the same short French style, day before month.
     */
    private DateFormat dateFormat;
    private List<MediumSupport> supports;
    private List<Medium> media;
    private List<Borrower> borrowers;
    private List<Borrowing> borrowings;
    private List<SupportLocation> locations;
    private List<LocationLandmark> landmarks;
    private List<SupportContainer> containers;
    /**
     * In-memory JDOM tree; replaced by a fresh skeleton at each save and read only during loading.
     */
    private Document xmlDataBaseDoc;

    /**
     *
     * @param dialogFactory
     */
    public LocalDataBase(DialogFactory dialogFactory) {
        // Opens or creates the default database in the user resource directory, with no progress
        // dialog.
        this(DEFAULT_PATH + DEFAULT_MEDIA_DB_FILE_NAME, dialogFactory, null);
    }

    /**
     * All loading happens here and no exception leaves the constructor: failures are logged, shown
     * when a dialog factory exists, and leave isValide false, so callers must check isValide
     * before using the instance.
     */
    public LocalDataBase(String filePath, DialogFactory dialogFactory, ProgressPanel.ProgressDialog pd) {
        // The literal text "null" is treated like a missing path, which covers a null value that
        // was turned into a string before being passed in.
        if (filePath == null || filePath.equals("null")) {
            filePath = DEFAULT_PATH + DEFAULT_MEDIA_DB_FILE_NAME;
        }
        this.pd = pd;
        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.FRANCE);
        media = new ArrayList<>();
        supports = new Vector<>();
        borrowers = new Vector<>();
        borrowings = new Vector<>();
        locations = new Vector<>();
        landmarks = new Vector<>();
        containers = new Vector<>();

        this.dialogFactory = dialogFactory;
        this.databaseFilePath = filePath;
        // Images live beside the database file, so moving the file to another directory also
        // changes where images are looked up and copied.
        this.imagesDirectoryPath = FileUtils.getDirectoryPath(getDatabaseFilePath()) + File.separator + IMAGE_DIRECTORY_NAME;
        // Supplies the support types looked up by name while supports are loaded.
        this.supportDB = new SupportDataBase();
        if (this.pd != null) {
            this.pd.getProgressPanel().setBarStringPainted(true);
            this.pd.getProgressPanel().setValue(0);
        }
        try {
            SAXBuilder builder = new SAXBuilder();
            // the database file never contains a DTD: refuse any to avoid external entity resolution
            builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            File dbFile = new File(databaseFilePath);
            Log.debug("Try to open database file : " + databaseFilePath + "\n"
                    + "   --> Does this file exist ? " + (dbFile.exists() ? "YES :o)" : "NO :o("));
            // Must run before the reader is opened: for a missing file it writes the empty
            // skeleton, so the parse below always finds a root element.
            createDataBase(dbFile);
            // Read through an explicit UTF-8 reader, matching the encoding saveFile writes.
            try (Reader in = new InputStreamReader(new FileInputStream(this.databaseFilePath), "UTF-8")) {
                xmlDataBaseDoc = builder.build(in);
            }
            loadDataBase();
            if (pd != null) {
                // Backups are made only for loads that have a progress dialog, and only after the
                // file parsed and loaded, so a file that fails to load is never rotated into the
                // backups.
                copyDBBackup(dbFile);
            }
            isValide = true;
        } catch (Exception e) {
            Log.error(e);
            isValide = false;
            if (this.dialogFactory != null) {
                this.dialogFactory.showExceptionMessageDialog(e);
            }
        }
    }

    /**
     * Acts only on a missing file: it creates the parent directories and an empty file, builds the
     * skeleton document and writes it, which also clears isModified.
     */
    private void createDataBase(File xmlFile) throws IOException {
        if (!xmlFile.exists()) {
            // create the database directory
            if (xmlFile.getParentFile() != null) {
                xmlFile.getParentFile().mkdirs();
            }
            // create the database file
            xmlFile.createNewFile();
            // write the minimal content
            initializeXMLDocs();
            saveFile();
        }
    }

    /**
     * Copies the database file into a rotating set of numbered backup files,
     * in a separate thread.
     */
    private void copyDBBackup(final File dbFile) {
        // Runs on its own thread so loading is not held up; the caller gets no result, and a
        // failed copy is only logged.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String dbAbsolutePath = dbFile.getAbsolutePath();
                Path filePath = Paths.get(dbAbsolutePath);
                boolean copied = false;
                String bakFilePathString = dbAbsolutePath + ".backup";
                try {
                    // First pass copies into the first free slot among .backup.1, .backup.2 and
                    // .backup.3. Example: with only .backup.1 present, the copy goes to .backup.2.
                    for (int i = 1; i <= 3; i++) {
                        bakFilePathString = dbFile.getAbsolutePath() + ".backup." + i;
                        if (!new File(bakFilePathString).exists()) {
                            Files.copy(filePath, Paths.get(bakFilePathString), StandardCopyOption.REPLACE_EXISTING);
                            copied = true;
                            break;
                        }
                    }
                    // All three slots exist: slot 2 moves onto slot 1 and slot 3 onto slot 2,
                    // dropping the oldest copy, then the current file is copied into slot 3. If a
                    // slot is missing the loop stops there, and that slot receives the copy.
                    if (!copied) {
                        for (int i = 2; i <= 3; i++) {
                            bakFilePathString = dbFile.getAbsolutePath() + ".backup." + i;
                            String bakFilePathStringN1 = dbFile.getAbsolutePath() + ".backup." + (i - 1);
                            if (!new File(bakFilePathString).exists()) {
                                break;
                            }
                            // REPLACE_EXISTING is needed because the lower slot exists at this
                            // point whenever the loop reaches it.
                            Files.move(Paths.get(bakFilePathString), Paths.get(bakFilePathStringN1), StandardCopyOption.REPLACE_EXISTING);
                        }
                        // bakFilePathString still holds the last slot the loop checked, which is
                        // the slot that was freed.
                        Files.copy(filePath, Paths.get(bakFilePathString), StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (IOException ex) {
                    // bakFilePathString names the slot being handled when the exception occurred,
                    // which makes the log entry point at the failing file.
                    Log.error("Impossible de faire la copie de backup (" + bakFilePathString + ")", ex);
                }
            }
        }).start();
    }

    // GETTING DATA
    /**
     *
     * @return the dialogFactory
     */
    public DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    /**
     *
     * @return audio media list
     */
    public List<AudioMedium> getAudios() {
        // Filters the shared media list by runtime type into a new list; adding to or removing
        // from the returned list does not change the database.
        List<AudioMedium> audios = new ArrayList<>();
        for (Medium m : media) {
            if (m instanceof AudioMedium) {
                audios.add((AudioMedium) m);
            }
        }
        return audios;
    }

    /**
     *
     * @return books media list
     */
    public List<BookMedium> getBooks() {
        List<BookMedium> books = new ArrayList<>();
        for (Medium m : media) {
            if (m instanceof BookMedium) {
                books.add((BookMedium) m);
            }
        }
        return books;
    }

    /**
     *
     * @return movies media list
     */
    public List<MovieMedium> getMovies() {
        List<MovieMedium> movies = new ArrayList<>();
        for (Medium m : media) {
            if (m instanceof MovieMedium) {
                movies.add((MovieMedium) m);
            }
        }
        return movies;
    }

    /**
     *
     * @return media list
     */
    public List<Medium> getMedia() {
        // Returns the live list itself; adding through it skips toModify and the id checks done by
        // addSupport.
        return media;
    }

    /**
     *
     * @return supports list
     */
    public List<MediumSupport> getSupports() {
        return supports;
    }

    /**
     * Linear search for an exact id match; returns null when no support has that id. Loading uses
     * it to resolve borrowings and location references.
     */
    public MediumSupport getSupportFromID(String id) {
        for (MediumSupport s : getSupports()) {
            if (s.getId().equals(id)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Linear, case-sensitive id match that returns null when nothing matches; ids differing only
     * in case do not match here, although checkMediumIdUnicity treats them as equal.
     */
    public Medium getMediumFromId(String mediumId) {
        for (Medium m : media) {
            if (m.getId().equals(mediumId)) {
                return m;
            }
        }
        return null;
    }

    /**
     *
     * @return the borrowers
     */
    public List<Borrower> getBorrowers() {
        return borrowers;
    }

    /**
     *
     * @return the borrowings
     */
    public List<Borrowing> getBorrowings() {
        return borrowings;
    }

    /**
     *
     * @return the containers
     */
    public List<SupportContainer> getContainers() {
        return containers;
    }

    /**
     *
     * @return the landmarks
     */
    public List<LocationLandmark> getLandmarks() {
        return landmarks;
    }

    /**
     *
     * @return the locations
     */
    public List<SupportLocation> getLocations() {
        return locations;
    }

    // ADDING DATA
    public boolean addBorrower(Borrower borrower) {
        // Rejects both an equal object and any borrower whose name matches ignoring case, because
        // the name is the borrower's id in the file and the key of getBorrowerByName.
        if (getBorrowers().contains(borrower) || borrowerExists(borrower)) {
            return false;
        }
        getBorrowers().add(borrower);
        toModify();
        return true;
    }

    /**
     * Check if the borrower already exists in the database.
     *
     * @param b borrower to check for.
     * @return true if the checked borrower is already stored and false in other
     * cases.
     */
    public boolean borrowerExists(Borrower b) {
        for (Borrower cb : getBorrowers()) {
            // Case-insensitive comparison: a stored name and a new name that differ only in case
            // count as the same borrower.
            if (cb.getName().toLowerCase().equals(b.getName().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public boolean addBorrowing(Borrowing borrowing) {
        // The duplicate test relies on Borrowing.equals alone; a rejected borrowing returns false
        // and does not mark the database modified.
        if (getBorrowings().contains(borrowing) || borrowingExists(borrowing)) {
            return false;
        }
        getBorrowings().add(borrowing);
        toModify();
        return true;
    }

    /**
     * Returns false when no equal borrowing is stored; toModify is called only if remove actually
     * took an element out.
     */
    public boolean deleteBorrowing(Borrowing borrowing) {
        if (!borrowingExists(borrowing)) {
            return false;
        }
        boolean removed = getBorrowings().remove(borrowing);
        if (removed) {
            toModify();
        }
        return removed;
    }

    /**
     * check if the borrowing is already stored
     *
     * @param b borrowing to check for
     * @return true if stored, false else
     */
    public boolean borrowingExists(Borrowing b) {
        for (Borrowing cb : getBorrowings()) {
            if (cb.equals(b)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two paths. If no stored support matches s, s itself is stored and its media are registered.
     * If one matches, s is not stored and its media are merged into the stored one. A stored
     * support matches on the same id, or, with mergeOption, on the same name. A support with no
     * media is ignored entirely, even when it is new.
     */
    public void addSupport(MediumSupport s, boolean inCreationContext, LocalDataBaseServices.AddOption option) {
        MediumSupport existingSupport = null;

        boolean modified = false;
        for (MediumSupport cms : supports) {
            if (cms.getId().equals(s.getId()) || (cms.getName().equals(s.getName()) && option == LocalDataBaseServices.AddOption.mergeOption)) {
                existingSupport = cms;
                break;
            }
        }
        if (s.getMediaCount() > 0) {
            // add the support in the list only if it is not already stored
            if (existingSupport == null) {
                supports.add(s);
                modified = true;
            }
            // Under mergeOption, a medium is skipped when the matched support already holds it and
            // its id is already stored, or when the matched support already has a medium with its
            // title, even under another id.
            for (int i = 0; i < s.getMediaCount(); i++) {
                // the medium is already stored
                if ((existingSupport != null && existingSupport.existsInSupport(s.getMedium(i))) && checkMediumIdExistance(s.getMedium(i)) && option == LocalDataBaseServices.AddOption.mergeOption) {
                    continue;
                }
                // the medium is already stored by title
                if ((existingSupport != null && existingSupport.mediumExistsByTitle(s.getMedium(i))) && option == LocalDataBaseServices.AddOption.mergeOption) {
                    continue;
                }
                // A new medium for a matched support whose id collides with a stored medium gets a
                // fresh id before registration, so its image file and references do not clash. The
                // new id is built from its titles, for example the next free "<encoded original
                // title>-n".
                if (existingSupport != null && !existingSupport.existsInSupport(s.getMedium(i)) && checkMediumIdExistance(s.getMedium(i))) {
                    // change the medium ID
                    s.getMedium(i).setId(buildUniqueID(s.getMedium(i)));
                }
                // Puts the medium in the global list if it is not there yet; in creation context,
                // also copies its image under the possibly rewritten id.
                addMedium(s.getMedium(i), inCreationContext);
                // add to the current existant support after the media insertion overwriting
                if (existingSupport != null && !existingSupport.existsInSupport(s.getMedium(i))) {
                    // Done after addMedium, so the medium is attached to the stored support with
                    // its final id. The medium leaves s, so the next one then stands at i.
                    Medium moved = s.getMedium(i);
                    existingSupport.addMedium(moved);
                    if (!s.getMediaList().contains(moved)) {
                        i--;
                    }
                }
            }
        }
        // Only a newly stored support sets the flag here; merged media have already set it inside
        // addMedium.
        if (modified) {
            toModify();
        }
    }

    /**
     * Defaults to creation context, so images are copied, and to the default option, which matches
     * stored supports by id only.
     */
    public void addSupport(MediumSupport s) {
        addSupport(s, true);
    }

    public void addSupport(MediumSupport s, boolean inCreationContext) {
        addSupport(s, inCreationContext, LocalDataBaseServices.AddOption.defaultOption);
    }

    public void addSupport(MediumSupport s, LocalDataBaseServices.AddOption option) {
        addSupport(s, true, option);
    }

    /**
     *
     * @param support
     * @return true if a similar support exists and false else.
     */
    public boolean checkSupportExistance(MediumSupport support) {
        // Exact, case-sensitive name comparison; ids and content are ignored.
        for (MediumSupport s : getSupports()) {
            if (s.getName().equals(support.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     *
     * @param support
     * @return true if a similar support with the same content exists and false
     * else.
     */
    public boolean checkSupportWithContentExistance(MediumSupport support) {
        // Only the first stored support with the same name is examined. The result is true only
        // when both supports hold as many media and the titles match place by place. Example:
        // stored [A, B] and given [A, B] gives true; stored [A] and given [A, B] gives false.
        for (MediumSupport s : getSupports()) {
            if (s.getName().equals(support.getName())) {
                if (s.getMediaCount() != support.getMediaCount()) {
                    return false;
                }
                for (int i = 0; i < s.getMediaCount(); i++) {
                    if (!s.getMedium(i).getTitle().equals(support.getMedium(i).getTitle())) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public boolean checkSupportWithMediumExistance(MediumSupport support) {
        // Returns true as soon as any stored support with the same name shares at least one
        // exactly equal title with the given support.
        for (MediumSupport s : getSupports()) {
            if (s.getName().equals(support.getName())) {
                for (int i = 0; i < s.getMediaCount(); i++) {
                    for (int j = 0; j < support.getMediaCount(); j++) {
                        if (s.getMedium(i).getTitle().equals(support.getMedium(j).getTitle())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Null is rejected. A medium already in the list is not added again, but its image is still
     * processed in creation context and the database is still marked modified.
     */
    protected boolean addMedium(Medium medium, boolean inCreationContext) {
        if (medium == null) {
            return false;
        }
        if (!media.contains(medium)) {
            media.add(medium);
        }
        if (inCreationContext) {
            createMediumImage(medium);
        }
        toModify();
        return true;
    }

    /**
     *
     * @param m
     * @return true id the media ID already exists in the database and false
     * else.
     */
    public boolean checkMediumIdExistance(Medium m) {
        // Exact, case-sensitive id comparison over every stored medium.
        for (Medium cm : media) {
            if (cm.getId().equals(m.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the principal image into the images directory as "<medium id>.<original extension>"
     * and points the medium at the copy. Example: id "Alien-0" with image "/tmp/cover.jpg" ends up
     * as images/Alien-0.jpg. Media with no image or no image path are left untouched.
     */
    public void createMediumImage(Medium medium) {
        if (medium.getPrincipalImage() != null && medium.getPrincipalImage().getImageFilePath() != null) {
            String imFilePath = getImagesDirectoryPath();
            new File(imFilePath).mkdirs();
            imFilePath += File.separator + medium.getId() + "." + FileUtils.getFileExtentionWithoutDot(medium.getPrincipalImage().getImageFilePath());
            File imFile = new File(imFilePath);
            // A different file already at the target path is deleted first; when the image already
            // is that file, nothing is deleted before the copy.
            if (imFile.exists() && !imFile.getAbsolutePath().equals(medium.getPrincipalImage().getImageFilePath())) {
                imFile.delete();
            }
            FileUtils.copyFile(new File(medium.getPrincipalImage().getImageFilePath()), imFilePath);
            medium.getPrincipalImage().setImageFilePath(imFilePath);
        }
    }

    /**
     * The argument is used only for its id. The stored instance with that id is the one cleaned
     * and removed, so the id must belong to a stored medium.
     */
    public void deleteMedium(Medium medium) {
        // ---- Getting the stored Medium by its ID
        medium = getMediumFromId(medium.getId());
        // ---- Cleaning medium extern data
        medium.destroyClean();
        // ---- Removing the support if it has no more media
        MediumSupport s = supports.get(supports.indexOf(medium.getSupport()));
        // The support is found in the supports list by equality, and it is dropped from that list
        // only when no media are left in it after destroyClean.
        if (s.getMediaCount() <= 0) {
            supports.remove(s);
        }
        media.remove(medium);
        toModify();
    }

    /**
     * Runs after each successful save. A file is kept when its path contains the default image or
     * splash image path, or when the medium whose id equals the file's base name uses exactly this
     * file as its principal image; every other file is deleted. Example: after a cover changes
     * from Alien-0.png to Alien-0.jpg, Alien-0.png is removed.
     */
    private void deleteParentlessImages() {
        File imDir = new File(getImagesDirectoryPath());
        if (!imDir.isDirectory()) {
            return;
        }
        File list[] = imDir.listFiles();
        // listFiles returns null when the directory cannot be read, and then nothing is pruned.
        if (list == null) {
            return;
        }
        for (File cf : list) {
            if (!cf.getPath().contains(AppConstants.DEFAULT_MEDIUM_IMAGE_PATH)
                    && !cf.getPath().contains(AppConstants.SPLASH_BACK_IMAGE)
                    && (getMediumFromId(FileUtils.getFileNameName(cf)) == null
                    || getMediumFromId(FileUtils.getFileNameName(cf)) != null
                    && !getMediumFromId(FileUtils.getFileNameName(cf)).getPrincipalImage().getImageFilePath().equals(cf.getPath()))) {
                cf.delete();
            }
        }
    }

    // LOCATION TOOLS
    /**
     * Stores a generic SupportLocation in one of the appropriate instance list.
     *
     * @param l DefaultLocationContainer implements location to store.
     * @return true if the location has been added and false in other cases.
     */
    public boolean addLocation(DefaultLocationContainer l) {
        // The type tests run in this order, so the first matching type decides which list receives
        // the object; an object of none of the three types is not stored and false is returned.
        boolean added = false;
        if (l instanceof SupportContainer) {
            Log.debug(((SupportContainer) l).getName() + " as SupportContainer");
            added = containers.add((SupportContainer) l);
        } else if (l instanceof SupportLocation) {
            Log.debug(((SupportLocation) l).getName() + " as SupportLocation");
            added = locations.add((SupportLocation) l);
        } else if (l instanceof LocationLandmark) {
            Log.debug(((LocationLandmark) l).getName() + " as LocationLandmark");
            added = landmarks.add((LocationLandmark) l);
        }
        if (added) {
            toModify();
        }
        return added;
    }

    /**
     * Order matters: the location is first detached from its parent, then emptied of its supports,
     * and it is removed from the top-level list of its type only if no parent held it. A null
     * location is logged and returns false.
     */
    public boolean deleteLocation(DefaultLocationContainer location) {
        if (location == null) {
            Log.error("Location null to remove !!!");
            return false;
        }
        boolean deleted = location.removeFromParent();
        // Counting down keeps the indexes valid if removeSupport shrinks the list returned by
        // getSupports.
        for (int i = location.getSupportsCount() - 1; i > -1; i--) {
            location.removeSupport(location.getSupports().get(i));
        }
        if (location instanceof SupportContainer && !deleted) {
            deleted = containers.remove((SupportContainer) location);
        }
        if (location instanceof SupportLocation && !deleted) {
            deleted = locations.remove((SupportLocation) location);
        }
        if (location instanceof LocationLandmark && !deleted) {
            deleted = landmarks.remove((LocationLandmark) location);
        }
        if (deleted) {
            toModify();
        }
        return deleted;
    }

    // FILE CONTROL
    public boolean save() {
        // The XML tree is rebuilt from scratch on every save: a fresh skeleton, then each list
        // written into its own section. The section order in the file comes from
        // initializeXMLDocs, not from the order of these calls.
        initializeXMLDocs();
        supportsToXML();
        borrowersToXML();
        borrowingsToXML();
        containersToXML();
        landmarksToXML();
        locationsToXML();
        try {
            // Images are pruned only after the file is written. On an IO failure the images stay
            // in place, the user is shown the error, and false is returned.
            saveFile();
            deleteParentlessImages();
            return true;
        } catch (IOException ex) {
            dialogFactory.showKnownCriticalMessage(s("errorEncounted"), s("saveFileIOError") + "\n\n" + s("supportEmailMessage"));
            Logger.getLogger(LocalDataBase.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Called by the mutating methods here; code that changes objects held in the lists directly
     * must call it itself for isModified to report the change.
     */
    public void toModify() {
        isModified = true;
    }

    public boolean isModified() {
        return isModified;
    }

    /**
     * Turns persons into strings through Person.PersonListGenerator, with identity elements
     * requested forename first, then name; these strings are the text of the listElement items.
     */
    private List<String> personListToStringList(List<Person> persons) {
        List<Person.PersonListGenerator.IdentityElement> idOrder = new ArrayList<>();
        idOrder.add(Person.PersonListGenerator.IdentityElement.FORENAME);
        idOrder.add(Person.PersonListGenerator.IdentityElement.NAME);
        return Person.PersonListGenerator.toStringList(persons, idOrder);
    }

    /**
     * Builds an empty document: a database root carrying fileVersion, then empty supports,
     * borrowers, borrowings and locationBase sections, the last holding containers, landmarks and
     * locations. The ToXML methods find their sections with getChild, so this skeleton must exist
     * before they run.
     */
    private void initializeXMLDocs() {
        Element root = new Element(ElementNames.database.name());
        root.setAttribute(ElementNames.fileVersion.name(), String.valueOf(DATABASE_FILE_VERSION));
        root.addContent(new Element(ElementNames.supports.name()));
        root.addContent(new Element(ElementNames.borrowers.name()));
        root.addContent(new Element(ElementNames.borrowings.name()));
        root.addContent(new Element(LocationBaseNames.locationBase.name()));
        Element locRoot = root.getChild(LocationBaseNames.locationBase.name());
        locRoot.addContent(new Element(LocationBaseNames.containers.name()));
        locRoot.addContent(new Element(LocationBaseNames.landmarks.name()));
        locRoot.addContent(new Element(LocationBaseNames.locations.name()));
        xmlDataBaseDoc = new Document(root);
    }

    /**
     * Fills the supports element of the XML document with the Supports data.
     */
    private void supportsToXML() {
        // Each support becomes a support element with id and type attributes, name and ISC
        // children, and a media element holding all of its media in full; this is the only place
        // medium data is written.
        Element sl = xmlDataBaseDoc.getRootElement().getChild(ElementNames.supports.name());
        for (MediumSupport s : getSupports()) {
            // FILL THE SUPPORT VALUES
            Element supp = new Element(ElementNames.support.name()); // id, name, type
            supp.setAttribute(AttributeNames.id.name(), s.getId());
            supp.setAttribute(AttributeNames.type.name(), s.getSupportType().getName());
            Element tmpE = new Element(AttributeNames.name.name());
            tmpE.setText(s.getName());
            supp.addContent(tmpE);
            tmpE = new Element(SupportElementNames.ISC.name());
            tmpE.setText(s.getISC());
            supp.addContent(tmpE);
            // FILL THE MEDIA VALUES
            supp.addContent(buildMediaElement(s));
            sl.addContent(supp);
        }
    }

    private void borrowersToXML() {
        Element bl = xmlDataBaseDoc.getRootElement().getChild(ElementNames.borrowers.name());
        for (Borrower cb : getBorrowers()) {
            Element b = new Element(ElementNames.borrower.name());
            // The name is written both as the id attribute and as a name child; loading reads only
            // the id attribute.
            b.setAttribute(AttributeNames.id.name(), cb.getName()); // id, name
            Element tmpE = new Element(AttributeNames.name.name());
            tmpE.setText(cb.getName());
            b.addContent(tmpE);
            // The email child is left out when the address is null or empty, and loadBorrowers
            // leaves the address unset when the child is absent.
            if (cb.getEmailAddress() != null && cb.getEmailAddress().length() > 0) {
                tmpE = new Element(ElementNames.email.name());
                tmpE.setText(cb.getEmailAddress());
                b.addContent(tmpE);
            }
            bl.addContent(b);
        }
    }

    private void borrowingsToXML() {
        Element bl = xmlDataBaseDoc.getRootElement().getChild(ElementNames.borrowings.name());
        for (Borrowing cb : getBorrowings()) {
            // A borrowing whose support is null is not written to the file.
            if (cb.getSupport() == null) {
                continue;
            }
            Element b = new Element(ElementNames.borrowing.name());
            // The id joins borrower name, support id and formatted date with underscores; loading
            // ignores it and rebuilds each borrowing from its borrower, support and date children.
            b.setAttribute(AttributeNames.id.name(), cb.getBorrower().getName() + "_" + cb.getSupport().getId() + "_" + dateFormat.format(cb.getDate())); // id, name
            Element tmpE = new Element(ElementNames.borrower.name());
            tmpE.setAttribute(AttributeNames.id.name(), cb.getBorrower().getName()); // id
            b.addContent(tmpE);
            tmpE = new Element(ElementNames.support.name());
            tmpE.setAttribute(AttributeNames.id.name(), cb.getSupport().getId()); // id
            b.addContent(tmpE);
            tmpE = new Element(ElementNames.date.name());
            tmpE.setText(dateFormat.format(cb.getDate()));
            b.addContent(tmpE);
            // A returnDate child exists only for returned borrowings; loading treats a missing or
            // empty one as not returned.
            if (cb.getReturnDate() != null) {
                tmpE = new Element(ElementNames.returnDate.name());
                tmpE.setText(dateFormat.format(cb.getReturnDate()));
                b.addContent(tmpE);
            }
            bl.addContent(b);
        }
    }

    private void locationsToXML() {
        // Each top-level location nests its own landmarks and containers in full, down to support
        // id references.
        Element lRoot = xmlDataBaseDoc.getRootElement().getChild(LocationBaseNames.locationBase.name()).getChild(LocationBaseNames.locations.name());
        Element ll = null;
        for (SupportLocation sl : getLocations()) {
            ll = new Element(LocationBaseNames.location.name());
            ll.setAttribute(AttributeNames.name.name(), sl.getName()); // id, name
            ll.addContent(landmarksToElement(sl.getLandmarks()));
            ll.addContent(containersToElement(sl.getContainers()));
            ll.addContent(locationSupportsToElement(sl.getSupports()));
            lRoot.addContent(ll);
        }
    }

    /**
     * Top-level landmarks carry their containers and support references, but no nested landmarks.
     */
    private void landmarksToXML() {
        Element lRoot = xmlDataBaseDoc.getRootElement().getChild(LocationBaseNames.locationBase.name()).getChild(LocationBaseNames.landmarks.name());
        for (LocationLandmark l : getLandmarks()) {
            Element ll = new Element(LocationBaseNames.landmark.name());
            ll.setAttribute(AttributeNames.name.name(), l.getName()); // id, name
            ll.addContent(containersToElement(l.getContainers()));
            ll.addContent(locationSupportsToElement(l.getSupports()));
            lRoot.addContent(ll);
        }
    }

    /**
     * Top-level containers carry only support id references.
     */
    private void containersToXML() {
        Element lRoot = xmlDataBaseDoc.getRootElement().getChild(LocationBaseNames.locationBase.name()).getChild(LocationBaseNames.containers.name());
        for (SupportContainer c : getContainers()) {
            Element ll = new Element(LocationBaseNames.container.name());
            ll.setAttribute(AttributeNames.name.name(), c.getName()); // id, name
            ll.addContent(locationSupportsToElement(c.getSupports()));
            lRoot.addContent(ll);
        }
    }

    /**
     * Serializes a nested landmark list, each with its containers and support references; a null
     * list gives an empty landmarks element, so loading always finds the child.
     */
    private Element landmarksToElement(List<LocationLandmark> landmarks) {
        Element landmarksElement = new Element(LocationBaseNames.landmarks.name());
        if (landmarks != null) {
            for (LocationLandmark l : landmarks) {
                Element tmpE = new Element(LocationBaseNames.landmark.name());
                tmpE.setAttribute(AttributeNames.name.name(), l.getName());
                tmpE.addContent(containersToElement(l.getContainers()));
                tmpE.addContent(locationSupportsToElement(l.getSupports()));
                landmarksElement.addContent(tmpE);
            }
        }
        return landmarksElement;
    }

    /**
     * Each nested container holds only support references; a null list gives an empty containers
     * element.
     */
    private Element containersToElement(List<SupportContainer> containers) {
        Element containersElement = new Element(LocationBaseNames.containers.name());
        Element tmpE = null;
        if (containers != null) {
            for (SupportContainer c : containers) {
                tmpE = new Element(LocationBaseNames.container.name());
                tmpE.setAttribute(AttributeNames.name.name(), c.getName());
                Log.debug("containersToElement : " + c.getSupportsCount());
                tmpE.addContent(locationSupportsToElement(c.getSupports()));
                containersElement.addContent(tmpE);
            }
        }
        return containersElement;
    }

    private Element locationSupportsToElement(List<MediumSupport> supports) {
        // Supports inside locations are written as id references only; the full support data sits
        // in the top-level supports section, and loadLocalisedSupports resolves the ids back.
        Log.debug("locationSupportsToElement : " + supports.size());
        Element supportsElement = new Element(ElementNames.supports.name());
        if (supports != null) {
            for (MediumSupport s : supports) {
                Element tmpE = new Element(ElementNames.support.name());
                tmpE.setAttribute(AttributeNames.id.name(), s.getId()); // id
                Log.debug("Support ID : " + s.getId());
                supportsElement.addContent(tmpE);
            }
        }
        return supportsElement;
    }

    /**
     * Media are written in the support's index order, which is the order loadMedia reads them
     * back.
     */
    private Element buildMediaElement(MediumSupport support) {
        Element e = new Element(ElementNames.media.name());
        for (int i = 0; i < support.getMediaCount(); i++) {
            e.addContent(buildMediumElement(support.getMedium(i)));
        }
        return e;
    }

    /**
     * The type attribute decides which branch loadMedia takes when reading. A medium of any other
     * class gets "-", which matches none of those branches, so it is not rebuilt on load.
     */
    private Element buildMediumElement(Medium medium) {
        Element e = new Element(ElementNames.medium.name());
        addMediumCommonElements(e, medium);
        // taking and filling the media considering of their type
        if (medium instanceof MovieMedium) {
            MovieMedium mov = (MovieMedium) medium;
            // fill the media type field
            e.setAttribute(AttributeNames.type.name(), MediaType.MOVIE_MEDIUM_ENTRY.getTypeName());
            // makes the sub-item for the data type
            Element ce = new Element(MovieElementNames.distributor.name());
            ce.setText(mov.getDistributor());
            e.addContent(ce);
            ce = new Element(MovieElementNames.duration.name());
            ce.setText(mov.getDuration());
            e.addContent(ce);
            ce = new Element(MovieElementNames.directors.name());
            // Person lists become listElement children holding the strings from
            // personListToStringList.
            addListElements(ce, personListToStringList(mov.getDirectors()));
            e.addContent(ce);
            ce = new Element(MovieElementNames.actors.name());
            addListElements(ce, personListToStringList(mov.getActors()));
            e.addContent(ce);
            ce = new Element(MovieElementNames.sciptwriters.name());
            addListElements(ce, personListToStringList(mov.getScriptwriters()));
            e.addContent(ce);
            ce = new Element(MovieElementNames.compositors.name());
            addListElements(ce, personListToStringList(mov.getCompositors()));
            e.addContent(ce);
            ce = new Element(MovieElementNames.keywords.name());
            addListElements(ce, mov.getKeyWords());
            e.addContent(ce);
        } else if (medium instanceof AudioMedium) {
            AudioMedium aud = (AudioMedium) medium;
            e.setAttribute(AttributeNames.type.name(), MediaType.AUDIO_MEDIUM_ENTRY.getTypeName());
            Element ce = new Element(AudioElementNames.album.name());
            ce.setText(aud.getAlbum());
            e.addContent(ce);
            ce = new Element(AudioElementNames.editor.name());
            ce.setText(aud.getEditor());
            e.addContent(ce);
            ce = new Element(AudioElementNames.duration.name());
            ce.setText(aud.getDuration());
            e.addContent(ce);
            ce = new Element(AudioElementNames.artists.name());
            addListElements(ce, personListToStringList(aud.getArtists()));
            e.addContent(ce);
            ce = new Element(AudioElementNames.compositors.name());
            addListElements(ce, personListToStringList(aud.getCompositors()));
            e.addContent(ce);
            ce = new Element(AudioElementNames.titles.name());
            addListElements(ce, aud.getTitles());
            e.addContent(ce);
        } else if (medium instanceof BookMedium) {
            BookMedium book = (BookMedium) medium;
            e.setAttribute(AttributeNames.type.name(), MediaType.BOOK_MEDIUM_ENTRY.getTypeName());
            Element ce = new Element(BookElementNames.editor.name());
            ce.setText(book.getEditor());
            e.addContent(ce);
            ce = new Element(BookElementNames.authors.name());
            addListElements(ce, personListToStringList(book.getAuthors()));
            e.addContent(ce);
        } else {
            e.setAttribute(AttributeNames.type.name(), "-");
        }
        return e;
    }

    /**
     * Writes the id as an attribute and the common fields as children; year, preference and file
     * path go through String.valueOf, so a null file path is stored as the text "null".
     */
    private Element addMediumCommonElements(Element rootElement, Medium m) {
        rootElement.setAttribute(AttributeNames.id.name(), m.getId());
        Element ce = new Element(MediumCommonElementNames.title.name());
        ce.setText(m.getTitle());
        rootElement.addContent(ce);
        ce = new Element(MediumCommonElementNames.originalTitle.name());
        ce.setText(m.getOriginalTitle());
        rootElement.addContent(ce);
        ce = new Element(MediumCommonElementNames.year.name());
        ce.setText(String.valueOf(m.getYear()));
        rootElement.addContent(ce);
        ce = new Element(MediumCommonElementNames.nationalities.name());
        addListElements(ce, m.getNationality());
        rootElement.addContent(ce);
        ce = new Element(MediumCommonElementNames.genres.name());
        addListElements(ce, m.getGenres());
        rootElement.addContent(ce);
        ce = new Element(MediumCommonElementNames.note.name());
        ce.setText(m.getNote());
        rootElement.addContent(ce);
        ce = new Element(MediumCommonElementNames.preference.name());
        ce.setText(String.valueOf(m.getPreferenceLevel()));
        rootElement.addContent(ce);
        ce = new Element(MediumCommonElementNames.filePath.name());
        ce.setText(String.valueOf(m.getFilePath()));
        rootElement.addContent(ce);
        return rootElement;
    }

    private void addListElements(Element rootElement, List<String> stringList) {
        // One listElement child per string, in list order; an empty list gives an element with no
        // children, which loadMedia then reads as that element's own text.
        for (String s : stringList) {
            Element ce = new Element(ElementNames.listElement.name());
            ce.setText(s);
            rootElement.addContent(ce);
        }
    }

    private void saveFile() throws IOException {
        saveFile(databaseFilePath, xmlDataBaseDoc);
    }

    private void saveFile(String filePath, Document xmlDoc) throws IOException {
        FileOutputStream fos = new FileOutputStream(filePath);
        try (Writer writer = new OutputStreamWriter(fos, "UTF-8")) {
            // Pretty-printed UTF-8 with newline line ends, matching the UTF-8 reader used when
            // loading.
            Format format = Format.getPrettyFormat();
            format.setEncoding("utf-8");
            format.setLineSeparator("\n");
            // TRIM text mode strips leading and trailing whitespace from text content, so such spaces
            // in names or titles are not kept across save and load.
            format.setTextMode(Format.TextMode.TRIM);
            XMLOutputter outp = new XMLOutputter(format);
            outp.output(xmlDoc, writer);
        }
        // Once the file is written, images of media not yet in the images directory are copied
        // there, and the modified flag is cleared.
        checkAndSaveMediumImages();
        isModified = false;
    }

    private void checkAndSaveMediumImages() {
        for (Medium m : media) {
            // A medium counts as already copied when its image path contains the images directory
            // path; every other medium with an image goes through createMediumImage.
            if (m.getPrincipalImage() != null && m.getPrincipalImage().getImageFilePath() != null
                    && !m.getPrincipalImage().getImageFilePath().contains(getImagesDirectoryPath())) {
                createMediumImage(m);
            }
        }
    }

    /**
     * Rebuilds all in-memory lists from the parsed document. Loading goes through the add methods,
     * which call toModify, so the method ends by clearing isModified to report an unchanged
     * database.
     */
    private void loadDataBase() {
        Element database = xmlDataBaseDoc.getRootElement();
        int dbVersionLoaded = 0;
        try {
            // A version that is not an integer is reported, and the version stays 0, i.e. treated
            // as an older format.
            dbVersionLoaded = database.getAttribute(ElementNames.fileVersion.name()).getIntValue();
        } catch (DataConversionException ex) {
            dialogFactory.showExceptionMessageDialog(ex);
            Logger.getLogger(LocalDataBase.class.getName()).log(Level.SEVERE, null, ex);
        }

        // A newer file format only triggers a message; loading continues with this version's
        // reader.
        if (dbVersionLoaded > DATABASE_FILE_VERSION) {
            dialogFactory.showKnownErrorMessage(s("errorEncounted"), s("posteriorVersionDBFile"));
        }

        // STEP SUPPORTS
        int nb = loadSupports(database.getChild(ElementNames.supports.name()));
        // Supports are loaded first because borrowings and locations resolve their supports by id
        // against this list. Between steps the bar jumps to fixed milestones: 50 after supports,
        // 60 after borrowers, 70 after borrowings, then 80, 90 and 100 for containers, landmarks
        // and locations.
        refreshProgressDialog(
                nb + " " + s("supportsText") + ". "
                + s("validationButtonText"),
                50
        );

        // STEP BORROWERS
        nb = loadBorrowers(database.getChild(ElementNames.borrowers.name()));
        // Borrowers are loaded before borrowings, which look them up by name.
        refreshProgressDialog(
                nb + " " + s("borrowersPanelTitle").toLowerCase() + ". "
                + s("validationButtonText"),
                60
        );
        // STEP BORROWINGS
        nb = loadBorrowings(database.getChild(ElementNames.borrowings.name()));
        refreshProgressDialog(
                nb + " " + s("borrowingPanelTitle").toLowerCase() + ". "
                + s("validationButtonText"),
                70
        );
        // STEP LOCATION BASE
        Element locationBase = database.getChild(LocationBaseNames.locationBase.name());
        if (locationBase != null) {
            // The lists are replaced, not appended to. Containers and landmarks nested inside
            // other items are built as separate objects, not shared with these top-level lists;
            // only supports are shared, by id.
            containers = loadSupportContainers(locationBase.getChild(LocationBaseNames.containers.name()));
            nb = containers.size();
            refreshProgressDialog(nb
                    + " " + s("locationSupportContainersText").toLowerCase() + ". "
                    + s("validationButtonText"),
                    80
            );
            landmarks = loadLandmarks(locationBase.getChild(LocationBaseNames.landmarks.name()));
            nb = landmarks.size();
            refreshProgressDialog(nb
                    + " " + s("locationLandmarksText").toLowerCase() + ". "
                    + s("validationButtonText"),
                    90
            );
            locations = loadLocations(locationBase.getChild(LocationBaseNames.locations.name()));
            nb = locations.size();
            refreshProgressDialog(nb
                    + " " + s("locationsText").toLowerCase() + ". "
                    + s("validationButtonText"),
                    100
            );
        }

        // OUT PUT PROPERTY INITIALIZATION
        isModified = false;
    }

    private void refreshProgressDialog(String label, int value) {
        if (pd == null) {
            return;
        }
        pd.getProgressPanel().setLabel(label);
        pd.getProgressPanel().setValue(value);
    }

    private void refreshProgressDialogLabel(String label) {
        if (pd == null) {
            return;
        }
        pd.getProgressPanel().setLabel(label);
    }

    /**
     * Each support is created with its stored id and type, filled with its media, then registered
     * through addSupport with the default option and without copying images. Per-item progress is
     * cpt * 100 / tot; for example, item 3 of 4 gives 75.
     */
    private int loadSupports(Element supportsElement) {
        String id = "";
        int cpt = 0;
        final int tot = supportsElement.getChildren().size();
        for (Element e : supportsElement.getChildren(ElementNames.support.name())) {
            cpt++;
            refreshProgressDialog(s("supportLabel") + " " + cpt + "/" + tot, cpt * 100 / tot);
            id = e.getAttributeValue(AttributeNames.id.name());
            // The type attribute is mapped through SupportType.get to the matching support type
            // held by supportDB.
            MediumSupportType type = supportDB.getSupportTypeByName(SupportType.get(e.getAttributeValue(AttributeNames.type.name())));
            MediumSupport newSupport = new MediumSupport(id, type);
            newSupport.setName(e.getChildText(AttributeNames.name.name()));
            newSupport.setISC(e.getChildText(SupportElementNames.ISC.name()));
            // EXTRACT THE MEDIA FROM THE ELEMENT
            loadMedia(e, newSupport);
            // ADD THE NEW MADE SUPPORD IN THE LIST
            addSupport(newSupport, false);
        }
        return tot;
    }

    /**
     * For each medium element, two parallel lists are built, field names and field values, and
     * passed together to the constructor of the subclass chosen by the type attribute. The id
     * comes first, then each common element present, then the type-specific elements in enum
     * order.
     */
    private void loadMedia(Element supportElement, MediumSupport support) {
        if (support != null && supportElement != null
                && supportElement.getChild(ElementNames.media.name()) != null) {
            Medium m = null;
            int cpt = 0;
            final int tot = supportElement.getChild(ElementNames.media.name()).getChildren(ElementNames.medium.name()).size();
            String pdsInit = "";
            if (pd != null) {
                // The label at entry is kept, so each medium's progress is appended to the
                // support's label instead of replacing it.
                pdsInit = pd.getProgressPanel().getLabel();
            }
            List<String> fieldValues, fieldNames;
            for (Element e : supportElement.getChild(ElementNames.media.name()).getChildren(ElementNames.medium.name())) {
                cpt++;
                if (pd != null) {
                    pd.getProgressPanel().setLabel(pdsInit + " > medium " + cpt + "/" + tot);
                    // With a single medium the bar keeps its support-level value.
                    if (tot > 1) {
                        pd.getProgressPanel().setValue(cpt * 100 / tot);
                    }
                }
                // New lists for every medium, so no field leaks from one medium into the next.
                fieldValues = new ArrayList<>();
                fieldNames = new ArrayList<>();

                // ID
                fieldNames.add(Medium.Fields.MEDIUM_ID.name());
                fieldValues.add(e.getAttributeValue(AttributeNames.id.name()));
                // COMMON
                for (MediumCommonElementNames k : MediumCommonElementNames.values()) {
                    if (e.getChild(k.name()) != null) { // necessary check because of older version migration
                        // A field stored as listElement children is flattened into one "|"-joined
                        // string; otherwise the element's own text is used. Example: genres
                        // holding Drama and War becomes "Drama|War".
                        if (e.getChild(k.name()).getChildren(ElementNames.listElement.name()).size() > 0) {
                            fieldValues.add(buildUniqueStringFromListElementList(e.getChild(k.name()).getChildren(ElementNames.listElement.name())));
                        } else {
                            fieldValues.add(e.getChildText(k.name()));
                        }
                        // add the field properties according to its name
                        for (Medium.Fields f : Medium.Fields.values()) {
                            // The field name is the first Medium.Fields constant that
                            // StringUtils.compareKeyContents matches with the element name, so
                            // enum names and XML names have to stay matchable.
                            if (StringUtils.compareKeyContents(f.name(), k.name())) {
                                fieldNames.add(f.name());
                                break;
                            }
                        }
                    }
                }
                // SPECIFIC
                String mediumType = e.getAttribute(AttributeNames.type.name()).getValue(); // check the media type
                // The type attribute is read without a null check; buildMediumElement writes one
                // on every medium.
                if (mediumType.equals(MediaType.MOVIE_MEDIUM_ENTRY.getTypeName())) { // movie media entry
                    for (MovieElementNames men : MovieElementNames.values()) {
                        if (e.getChild(men.name()).getChildren(ElementNames.listElement.name()).size() > 0) {
                            fieldValues.add(buildUniqueStringFromListElementList(e.getChild(men.name()).getChildren(ElementNames.listElement.name())));
                        } else {
                            fieldValues.add(e.getChildText(men.name()));
                        }
                        // add the field properties according to its name
                        for (MovieMedium.MovieFields mf : MovieMedium.MovieFields.values()) {
                            if (StringUtils.compareKeyContents(mf.name(), men.name())) {
                                fieldNames.add(mf.name());
                                break;
                            }
                        }
                    }
                    m = new MovieMedium(fieldValues, fieldNames, support);
                    support.addMedium(m);
                } else if (mediumType.equals(MediaType.AUDIO_MEDIUM_ENTRY.getTypeName())) { // audio media entry
                    for (AudioElementNames aen : AudioElementNames.values()) {
                        // This branch tolerates missing elements; getChildText then yields null
                        // for that field.
                        if (e.getChild(aen.name()) != null && e.getChild(aen.name()).getChildren(ElementNames.listElement.name()).size() > 0) {
                            fieldValues.add(buildUniqueStringFromListElementList(e.getChild(aen.name()).getChildren(ElementNames.listElement.name())));
                        } else {
                            fieldValues.add(e.getChildText(aen.name()));
                        }
                        // add the field properties according to its name
                        for (AudioMedium.AudioFiels af : AudioMedium.AudioFiels.values()) {
                            if (StringUtils.compareKeyContents(af.name(), aen.name())) {
                                fieldNames.add(af.name());
                                break;
                            }
                        }
                    }
                    m = new AudioMedium(fieldValues, fieldNames, support);
                    support.addMedium(m);
                } else if (mediumType.equals(MediaType.BOOK_MEDIUM_ENTRY.getTypeName())) { // book media entry
                    for (BookElementNames ben : BookElementNames.values()) {
                        if (e.getChild(ben.name()).getChildren(ElementNames.listElement.name()).size() > 0) {
                            fieldValues.add(buildUniqueStringFromListElementList(e.getChild(ben.name()).getChildren(ElementNames.listElement.name())));
                        } else {
                            fieldValues.add(e.getChildText(ben.name()));
                        }
                        // add the field properties according to its name
                        for (BookMedium.BookFields bf : BookMedium.BookFields.values()) {
                            if (StringUtils.compareKeyContents(bf.name(), ben.name())) {
                                fieldNames.add(bf.name());
                                break;
                            }
                        }
                    }
                    m = new BookMedium(fieldValues, fieldNames, support);
                    support.addMedium(m);
                }
                // The image is found by matching file base names in the images directory to the
                // medium id, falling back to the default image path.
                if (m != null) {
                    // RETRIEVE THE IMAGE FILE PATH
                    m.setPrincipalImage(new ImageFile(getImagePathFromMediumId(m.getId())));
                }
            }
        }
    }

    private int loadBorrowings(Element borrowingsElement) {
        if (borrowingsElement == null) {
            return 0;
        }
        Borrowing cb = null;
        int c = 0;
        final int tot = borrowingsElement.getChildren(ElementNames.borrowing.name()).size();
        for (Element e : borrowingsElement.getChildren(ElementNames.borrowing.name())) {
            // The borrower is resolved by name and the support by id, both against lists loaded
            // earlier; a reference that does not resolve becomes null inside the Borrowing.
            Borrower b = getBorrowerByName(e.getChild(ElementNames.borrower.name()).getAttributeValue(AttributeNames.id.name()));
            MediumSupport s = getSupportFromID(e.getChild(ElementNames.support.name()).getAttributeValue(AttributeNames.id.name()));
            Date date = null, returnDate = null;
            try {
                date = dateFormat.parse(e.getChildText(ElementNames.date.name()));
                if ((e.getChild(ElementNames.returnDate.name()) != null) && (e.getChildText(ElementNames.returnDate.name()).length() > 0)) {
                    returnDate = dateFormat.parse(e.getChildText(ElementNames.returnDate.name()));
                }
            } catch (ParseException ex) {
                // A date that does not parse is reported and replaced by the current date with no
                // return date, so the borrowing is still loaded.
                Log.error(ex.getMessage() + "\n   "
                        + "Offset: " + ex.getErrorOffset());
                dialogFactory.showExceptionMessageDialog(ex);
                date = new Date();
                returnDate = null;
            }
            cb = new Borrowing(b, s, date, returnDate);
            // addBorrowing silently rejects duplicates, while tot, the returned count, still
            // includes them.
            addBorrowing(cb);
            c++;
            refreshProgressDialog(s("borrowingPanelTitle") + " : " + c + "/" + tot, c * 100 / tot);
        }
        return tot;
    }

    public Borrower getBorrowerByName(String name) {
        for (Borrower b : getBorrowers()) {
            // Case-insensitive match; the name passed in must not be null.
            if (b.getName().toLowerCase().equals(name.toLowerCase())) {
                return b;
            }
        }
        return null;
    }

    private int loadBorrowers(Element borrowersElement) {
        if (borrowersElement == null) {
            return 0;
        }
        Borrower cb = null;
        int c = 0;
        final int tot = borrowersElement.getChildren(ElementNames.borrower.name()).size();
        for (Element e : borrowersElement.getChildren(ElementNames.borrower.name())) {
            // The id attribute, which borrowersToXML fills with the name, becomes the borrower's
            // name.
            cb = new Borrower(e.getAttributeValue(AttributeNames.id.name()));
            if (e.getChild(ElementNames.email.name()) != null) {
                cb.setEmailAddress(e.getChildText(ElementNames.email.name()));
            }
            // add the borrower
            addBorrower(cb);
            // Borrowers whose names are equal ignoring case collapse into the first occurrence,
            // because addBorrower rejects the later ones.
            c++;
            refreshProgressDialog(s("borrowerLabel") + " : " + c + "/" + tot, c * 100 / tot);
        }
        return tot;
    }

    /**
     *
     * @param locationsElement the location element to browse
     * @return the locations described in the element.
     */
    private List<SupportLocation> loadLocations(Element locationsElement) {
        // Mirrors locationsToXML: each location's nested landmarks, containers and support
        // references are rebuilt recursively; a null element yields an empty list.
        List<SupportLocation> lv = new ArrayList<>();
        if (locationsElement == null) {
            return lv;
        }
        SupportLocation l = null;
        for (Element e : locationsElement.getChildren(LocationBaseNames.location.name())) {
            l = new SupportLocation(e.getAttributeValue(AttributeNames.name.name()));
            l.addLandmarks(loadLandmarks(e.getChild(LocationBaseNames.landmarks.name())));
            l.addContainers(loadSupportContainers(e.getChild(LocationBaseNames.containers.name())));
            l.addSupports(loadLocalisedSupports(e.getChild(ElementNames.supports.name())));
            lv.add(l);
        }
        return lv;
    }

    /**
     *
     * @param landmarksElement
     * @return the landmarks described in the element.
     */
    private List<LocationLandmark> loadLandmarks(Element landmarksElement) {
        // Each landmark gets its support references resolved and its nested containers built as
        // new objects.
        List<LocationLandmark> lv = new ArrayList<>();
        if (landmarksElement == null) {
            return lv;
        }
        LocationLandmark l = null;
        for (Element e : landmarksElement.getChildren(LocationBaseNames.landmark.name())) {
            l = new LocationLandmark(e.getAttributeValue(AttributeNames.name.name()));
            l.addSupports(loadLocalisedSupports(e.getChild(ElementNames.supports.name())));
            l.addContainers(loadSupportContainers(e.getChild(LocationBaseNames.containers.name())));
            lv.add(l);
        }
        return lv;
    }

    private List<SupportContainer> loadSupportContainers(Element containersElement) {
        // A null element yields an empty Vector.
        Vector<SupportContainer> cv = new Vector<>();
        if (containersElement == null) {
            return cv;
        }
        SupportContainer c = null;
        for (Element e : containersElement.getChildren(LocationBaseNames.container.name())) {
            c = new SupportContainer(e.getAttributeValue(AttributeNames.name.name()));
            c.addSupports(loadLocalisedSupports(e.getChild(ElementNames.supports.name())));
            cv.add(c);
        }
        return cv;
    }

    private List<MediumSupport> loadLocalisedSupports(Element supportsElement) {
        Vector<MediumSupport> sv = new Vector<>();
        if (supportsElement != null) {
            for (Element e : supportsElement.getChildren(ElementNames.support.name())) {
                // An id matching no loaded support is dropped, so a location can lose supports but
                // never holds a null entry.
                MediumSupport support = getSupportFromID(e.getAttributeValue(AttributeNames.id.name()));
                if (support != null) {
                    sv.add(support);
                }
            }
        }
        return sv;
    }

    /**
     *
     * @param name
     * @return the matched landmark from the loaded landmark list if
     * existing. Return NULL otherwise.
     */
    private LocationLandmark getLandmarkByName(String name) {
        // Exact, case-sensitive match over the top-level landmarks only.
        for (LocationLandmark l : getLandmarks()) {
            if (l.getName().equals(name)) {
                return l;
            }
        }
        return null;
    }

    public SupportContainer getContainerByName(String name) {
        // Exact, case-sensitive match over the top-level containers only; containers nested inside
        // locations or landmarks are not searched.
        for (SupportContainer sc : getContainers()) {
            if (sc.getName().equals(name)) {
                return sc;
            }
        }
        return null;
    }

    /**
     *
     * @param id
     * @return the image path ASSOCIATED with its ID and if existing.
     * If not, returns the default medium image path in
     * AppConstants.DEFAULT_MEDIUM_IMAGE_PATH.
     */
    private String getImagePathFromMediumId(String id) {
        // Returns the first file, in listFiles order, whose name without extension equals the id;
        // when several files share one id, which one is returned is not fixed.
        File directory = new File(getRelativeImageDirectory());
        if (directory.isDirectory()) {
            for (File f : directory.listFiles()) {
                if (FileUtils.getFileNameName(f).equals(id)) {
                    return f.getAbsolutePath();
                }
            }
        }
        return AppConstants.DEFAULT_MEDIUM_IMAGE_PATH;
    }

    private String buildUniqueStringFromListElementList(List<Element> e) {
        // Joins element values with "|" and drops the trailing separator: values A, B and C give
        // "A|B|C". Callers pass only non-empty lists, which the substring step requires.
        String s = "";
        for (Element ce : e) {
            s += ce.getValue() + "|";
        }
        s = s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * Attests if the database is valide and loaded
     *
     * @return true is the database is valide, false else.
     */
    public final boolean isValide() {
        return isValide;
    }

    /**
     *
     * @return the databaseFilePath
     */
    public final String getDatabaseFilePath() {
        return databaseFilePath;
    }

    /**
     *
     * @return imagesDirectoryPath
     */
    public String getImagesDirectoryPath() {
        return imagesDirectoryPath;
    }

    /**
     * The directory media image.
     *
     * @return the images directory path, ending with a separator
     */
    public String getRelativeImageDirectory() {
        // Same folder as imagesDirectoryPath, but recomputed from the current file path and ending
        // with a separator.
        return FileUtils.getDirectoryPath(getDatabaseFilePath())
                + File.separator + LocalDataBase.IMAGE_DIRECTORY_NAME + File.separator;
    }

    /**
     * @return the supportDB
     */
    public SupportDataBase getSupportDB() {
        return supportDB;
    }

    /**
     *
     * @param m
     * @return an unique medium ID built from the encoded original title, or
     * the title if the original title is empty.
     */
    public String buildUniqueID(Medium m) {
        // encode the reserved characters
        String id = URLTranformer.encodeReservedCharacters(m.getOriginalTitle());
        // takes the title if the original title is missing
        if (id.length() < 1) {
            // Falls back to the title when encoding the original title gives an empty string.
            id = URLTranformer.encodeReservedCharacters(m.getTitle());
        }
        // checks for redundancy
        id = checkMediumIdUnicity(id, 0, media);
        return id;
    }

    /**
     * Appends the first free "-n" suffix, starting at 0. The comparison ignores case, and the scan
     * restarts after each hit, so the result differs from every stored id whatever the list order.
     * Example: with "Alien-0" and "alien-1" stored, c goes 0, 1, 2 and "Alien-2" is returned. The
     * suffix is added even when c is 0.
     */
    private String checkMediumIdUnicity(String builtID, int c, List<Medium> v) {
        for (Medium cm : v) {
            if (cm.getId() != null && cm.getId().toLowerCase().equals(composeBuildID(builtID, c).toLowerCase())) {
                c++;
                return checkMediumIdUnicity(builtID, c, v);
            }
        }
        return composeBuildID(builtID, c);
    }

    private String composeBuildID(String builtID, int c) {
        return builtID + "-" + c;
    }

    public String buildUniqueID(MediumSupportType st, String name) {
        // Builds "<support type name>_<name>" and passes it to buildSupportID, starting at 0.
        return buildSupportID(st.getName() + "_" + name, 0);
    }

    private String buildSupportID(String buildID, int c) {
        for (MediumSupport s : getSupports()) {
            // The suffixed id is compared at every c, as the returned id always carries a suffix.
            // Example: base "T_Box" yields "T_Box-0" when no support has id "T_Box-0"; if
            // "T_Box-0" is taken, "T_Box-1" is tried next, then "T_Box-2", and so on.
            if (s.getId() != null && s.getId().equals(composeBuildID(buildID, c))) {
                return buildSupportID(buildID, c + 1);
            }
        }
        return composeBuildID(buildID, c);
    }

    /**
     * Looks up the localized text for a key in the application's language properties; every
     * message and progress label here goes through it.
     */
    private String s(String key) {
        return AppConstants.getLanguage().getProperty(key);
    }

    /**
     *
     * @param args
     */
    public static void main(String[] args) {
        // Manual test: opens or creates the default database, saves it, and shows the written
        // file's text in a window.
        JFrame f = new JFrame(LocalDataBase.class.getName() + " - TESTS");
        f.setSize(new Dimension(600, 400));
        f.setLocationRelativeTo(f.getOwner());
        f.setContentPane(new TranslucentPanel(50));
        f.getContentPane().setBackground(Color.YELLOW);
        DialogFactory df = new DialogFactory(f);
        LocalDataBase db = new LocalDataBase(df);
        db.save();

        // SHOW THE CONTENT OF THE DATABASE FILE IN A TEXT AREA
        TranslucentTextArea tta = new TranslucentTextArea();
        tta.setText("*** DataBase File Path :  " + db.getDatabaseFilePath()
                + "\n\n************************************************************************\n\n");
        for (int i = 0; i < db.xmlDataBaseDoc.getContent().size(); i++) {
            try {
                tta.append(TextFileManager.getTextFileContent(db.databaseFilePath, null));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(LocalDataBase.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(LocalDataBase.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        f.getContentPane().setLayout(new BoxLayout(f.getContentPane(), BoxLayout.X_AXIS));
        f.getContentPane().add(new TranslucentScrollPane(tta));
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
    }
}
