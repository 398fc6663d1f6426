package com.selrerel.lmgeneration;

import android.util.Log;

import edu.cmu.sphinx.linguist.g2p.G2PConverter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Letter-to-phoneme decoder over sphinx4's G2P model file (model.ser).
 */
public class Decoder {

    private final String modelPath;
    private final G2PConverter converter;

    public Decoder(String modelPath) {
        this.modelPath = modelPath;
        this.converter = new G2PConverter(modelPath);
    }

    /**
     * The model's input symbols, i.e. the letters it can decode. They are read from the head of
     * the model file, which starts with this table: a count, then each symbol as a serialized
     * String. An unreadable file gives an empty array.
     */
    public String[] getModelIsyms() {
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(modelPath)))) {
            String[] isyms = new String[in.readInt()];
            for (int i = 0; i < isyms.length; i++) {
                isyms[i] = (String) in.readObject();
            }
            return isyms;
        } catch (Exception e) {
            Log.e(Decoder.class.getSimpleName(), "getModelIsyms: " + e.getMessage());
            return new String[0];
        }
    }

    /**
     * Up to nBest pronunciations of the spelled-out word, cheapest first.
     */
    public List<Path> phoneticize(List<String> letters, int nBest) {
        List<Path> paths = new ArrayList<>();
        for (edu.cmu.sphinx.linguist.g2p.Path path : converter.phoneticize(new ArrayList<>(letters), nBest)) {
            paths.add(new Path(path.getPath(), path.getCost()));
        }
        return paths;
    }
}
