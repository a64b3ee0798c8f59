package com.tencent.pe.core;

/**
 * A unit of media data that the pipeline's elements take in, process and pass on.
 */
public class MediaBuffer {
}
