package org.libpag;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the animation library's file, which no registry serves. Load gives a file for an
 * asset or a path that exists (null otherwise, as the library does for a file it cannot read);
 * the file format is not read, so it holds no layers. Texts and images handed to it are kept by
 * index, and getTextData gives back what was replaced, or empty text data.
 */
public class PAGFile extends PAGComposition {
    private final Map<Integer, PAGText> texts = new HashMap<>();
    private final Map<Integer, PAGImage> images = new HashMap<>();

    private PAGFile() {
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        if (manager == null || fileName == null) {
            return null;
        }
        try (InputStream in = manager.open(fileName)) {
            return new PAGFile();
        } catch (IOException e) {
            return null;
        }
    }

    public static PAGFile Load(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        return new PAGFile();
    }

    public int numTexts() {
        return texts.size();
    }

    public PAGText getTextData(int index) {
        PAGText text = texts.get(index);
        return text != null ? text : new PAGText();
    }

    public void replaceText(int editableTextIndex, PAGText textData) {
        texts.put(editableTextIndex, textData);
    }

    public void replaceImage(int editableImageIndex, PAGImage image) {
        images.put(editableImageIndex, image);
    }

    public int[] getEditableIndices(int layerType) {
        return new int[0];
    }

    public PAGLayer[] getLayersByEditableIndex(int editableIndex, int layerType) {
        return new PAGLayer[0];
    }
}
