package com.norsanex.minecraft.plugins.dungeonmaster.io;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One JSON file read into, and written from, a data object of type T; T is the type argument that the subclass
 * gives this class. Nothing is read until loadConfig is called.
 */
public abstract class JsonConfiguration<T> {

    private static final Logger logger = Logger.getLogger("Minecraft");

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final File configFile;

    /**
     * True for files in a folder of their own under the data folder, which saving creates when it is missing.
     */
    private final boolean createFolder;

    private T dataObject;

    public JsonConfiguration(String configFileName) {
        this(configFileName, false);
    }

    public JsonConfiguration(String configFileName, boolean createFolder) {
        this.configFile = new File(configFileName);
        this.createFolder = createFolder;
    }

    /**
     * Reads the file, or starts from a new data object when there is no file yet, then calls postLoad.
     */
    @SuppressWarnings("unchecked")
    public void loadConfig() {
        // This only works when the runtime class directly extends JsonConfiguration with a
        // concrete class as T, as SpellsConfig does with Spells.
        Type dataType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        if (configFile.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(configFile), StandardCharsets.UTF_8)) {
                // Gson gives null for an empty file, so postLoad and callers must allow a null
                // data object.
                dataObject = GSON.fromJson(reader, dataType);
            } catch (IOException | JsonParseException e) {
                // On a failed read the earlier data object is kept, and postLoad still runs.
                logger.log(Level.SEVERE, "Could not read " + configFile, e);
            }
        } else {
            try {
                // T needs a no-argument constructor. Nothing is written to disk until saveConfig
                // is called.
                dataObject = (T) ((Class<?>) dataType).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                logger.log(Level.SEVERE, "Could not create the data of " + configFile, e);
            }
        }

        // Runs on every path, including after the failures logged above.
        postLoad();
    }

    /**
     * Writes the data object to the file.
     */
    public void saveConfig() {
        if (createFolder) {
            // Only the parent folder is created. A folder that cannot be made shows up as the
            // write error logged below.
            configFile.getParentFile().mkdirs();
        }

        try (Writer writer = new OutputStreamWriter(new FileOutputStream(configFile), StandardCharsets.UTF_8)) {
            GSON.toJson(dataObject, writer);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not write " + configFile, e);
        }
    }

    /**
     * Runs after every load; loaders override it to index what was read.
     */
    protected void postLoad() {
    }

    public T getDataObject() {
        return dataObject;
    }

    public void setDataObject(T dataObject) {
        this.dataObject = dataObject;
    }
}
