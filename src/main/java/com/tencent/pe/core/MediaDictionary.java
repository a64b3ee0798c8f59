package com.tencent.pe.core;

/**
 * The data an element of the pipeline reports about itself.
 */
public class MediaDictionary {
}
