/*
 * Hands out cache back-ends by type code through one lazily created shared instance, creating each
 * back-end once and returning the same object on later calls. The four load helpers all route
 * through the synchronized load method, which also records the last back-end it returned.
 */
package com.qq.ac.android.library.manager;

import com.qq.ac.android.model.cache.DBCacheDataImpl;
import com.qq.ac.android.model.cache.FileCacheDataImpl;
import com.qq.ac.android.model.cache.ICacheData;
import com.qq.ac.android.model.cache.MemCacheDataImpl;
import com.qq.ac.android.model.cache.SpCacheDataImpl;

public class CacheManager {
	/**
	 * Cache data kept in memory
	 */
	static final int Type_MEM = 0;
	/**
	 * Cache data stored in the SP
	 */
	static final int Type_SP = 1;
	/**
	 * Cache data stored in the DB
	 */
	static final int Type_DB = 2;
    /**
     * Cache data stored in the file
     */
    static final int Type_FILEC = 3;
	
	/**
	 * Holds whichever back-end the latest load call returned; each call overwrites it.
	 */
	ICacheData cacheDataSource;
	private static CacheManager instance;
    ICacheData fileData=null;
	ICacheData dbData=null;
	ICacheData spData=null;
	ICacheData memData=null;
	
	private CacheManager(){	
	}

	public static ICacheData loadMem() {
		return load(CacheManager.Type_MEM);
	}

	public static ICacheData loadSP() {
		return load(CacheManager.Type_SP);
	}
	public static ICacheData loadDB() {
		return load(CacheManager.Type_DB);
	}
	public static ICacheData loadFile() {
		return load(CacheManager.Type_FILEC);
	}
	
	/**
	 * Creates the singleton and the requested back-end on first use; synchronized so concurrent
	 * first calls share one instance. Example: load(2) twice returns the same DBCacheDataImpl
	 * object.
	 */
	public synchronized static ICacheData load(int cacheType) {
		if (instance == null) {
			instance = new CacheManager();
		}
		switch (cacheType) {
		case Type_MEM:
			if(instance.memData==null)
				instance.memData=new MemCacheDataImpl();
			instance.cacheDataSource=instance.memData;
			break;
		case Type_SP:
			if(instance.spData==null)
				instance.spData=new SpCacheDataImpl();
			instance.cacheDataSource=instance.spData;
			break;
		case Type_DB:
			if(instance.dbData==null)
				instance.dbData=new DBCacheDataImpl();
			instance.cacheDataSource=instance.dbData;
			break;
        case Type_FILEC:
                if(instance.fileData==null)
                    instance.fileData=new FileCacheDataImpl();
                instance.cacheDataSource=instance.fileData;
            break;
		// Any unknown code, such as 7, falls back to the memory back-end.
		default:
			if(instance.memData==null)
				instance.memData=new MemCacheDataImpl();
			instance.cacheDataSource=instance.memData;
			break;
		}
		
		return instance.cacheDataSource;
	}
}
