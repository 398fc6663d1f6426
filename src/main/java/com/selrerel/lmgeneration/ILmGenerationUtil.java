/*
 * Contract for building a language model from text and for locating its model and pronunciation
 * files.
 */
package com.selrerel.lmgeneration;

public interface ILmGenerationUtil {

    void generateLm(String text,String lmGeneration,String rootPath,String userDictFolder);

    String getLmFile(String name,String userDictFolder);

    String getPronunciationFile(String name,String userDictFolder);
}
