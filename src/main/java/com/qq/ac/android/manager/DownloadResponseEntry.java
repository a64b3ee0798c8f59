/*
 * Pairs downloaded image bytes with their cache entry. downloadOnResponse builds the
 * DiskBasedCache header from the entry and then writes the bytes as the file body.
 */
package com.qq.ac.android.manager;

import com.android.volley.Cache;

import java.io.Serializable;

/**
 * 下载功能主要是包装器，包装了一个Cache.Entry
 * 该类中有一个Cache.Entry的引用，和一个byte[]数组
 * 在构造器中实例化
 */
public class DownloadResponseEntry implements Serializable
{
	private static final long serialVersionUID = 1L;
	private byte[] data;
	private Cache.Entry entry;
	
	public DownloadResponseEntry(byte[] _data, Cache.Entry _entry)
	{
		data = _data;
		entry = _entry;
	}

	public byte[] getData()
	{
		return data;
	}

	public Cache.Entry getEntry()
	{
		return entry;
	}
}
