/*
 * Finds, saves, reads and deletes downloaded comics on device storage, where each storage root
 * holds .qqcomic/comics/<comicId>/<chapterId>/ folders. Comic and chapter metadata are stored as
 * JSON made by the shared Gson instance and passed through CryptUtils (saveGson, loadGson). On an
 * empty download table, checkComicLocalPathAndSetDB rebuilds the ComicFacade and DownloadFacade
 * records from those files. Chapter folders are found through getLocalChapterPath, which stores
 * the root it finds in the database. Images are read either from per-URL files in the chapter
 * folder or from Volley DiskBasedCache entries in the chapter folder on any readable root.
 */
package com.qq.ac.android.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.DiskBasedCache;
import com.google.gson.Gson;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.bean.PictureList;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.db.facade.DownloadFacade;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.PathManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.utils.Base642;
import com.qq.ac.android.utils.CryptUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ComicDownloadUtil {

    /**
     * Suffix of the per-image metadata files; loadLocalImageInfos matches it with endsWith.
     */
    public static final String IMAGE_INFO_NAME = "_info";
    /**
     * Single file holding a whole PictureList; loadLocalImageInfos reads it in place of the
     * per-image files when it exists.
     */
    public static final String IMAGE_INFO_LIST="_image_info_list";
    public static final String DOWNLOADCHAPTER_INFO_NAME = "dinfo";
    public static final String COMICBOOK_INFO_NAME = "bookinfo";
    /**
     * Preference key holding the millisecond time of the last disk rescan.
     */
    public static final String LIST_SCANNING_TIME = "LIST_SCANNING_TIME";
    private static Gson gson = new Gson();
    
    /**
     * URL.getFile gives the path plus any query, so the host and protocol take no part in the
     * name. The bytes in the default charset go through Base642 encoding and then toUrlSafe, and
     * the result is used as a file name inside a chapter folder.
     */
    public static String getLocalFileName(URL url) {
        String file = url.getFile();
        return Base642.toUrlSafe(Base642.encodeToString(file.getBytes(),
                false));
    }
    
    /**
     * Only the current download root is used here, while getDownloadChapterFolderList covers every
     * readable root.
     */
    public static String getDownloadingChapterFolder(DetailId detailId){
    	return DeviceManager.getInstance().getDownloadStoragePath() + detailId.getComicId() + File.separator + detailId.getChapterId() +File.separator;
    }
    
    /**
     * 获取所有储存位置的已下载路径
     *
     * @param detailId
     * @return
     */
    public static List<String> getDownloadChapterFolderList(DetailId detailId) {
        // A folder is listed for each root from PathManager.getReadableStoragePath whether it
        // exists or not, in the Set's iteration order.
        List<String> folderList = new ArrayList<String>();
        Set<String> list = PathManager.getReadableStoragePath();
        for (String path : list) {
            path = path + File.separator + ".qqcomic/comics/";
            String downloadPath = path + detailId.getComicId() + File.separator
                    + detailId.getChapterId() + File.separator;
            folderList.add(downloadPath);
        }
        return folderList;
    }

    public static String getDownloadingComicFolder(String comicId){
    	return DeviceManager.getInstance().getDownloadStoragePath() + comicId + File.separator;
    }

    /**
     * 获取所有储存位置的已下载漫画路径
     * @param comic
     * @return
     */
    public static List<String> getLocalComicPath(String comic) {
        // Unlike getDownloadChapterFolderList, roots come from DeviceManager.getStoragePath and
        // only existing folders are returned, as absolute paths ending in a separator.
        List<String> path_list = new ArrayList<String>();
        for (String path : DeviceManager.getStoragePath()) {
            File file = new File(path + File.separator + ".qqcomic/comics/"
                    + comic + File.separator);
            if (file.exists()) {
                path_list.add(file.getAbsolutePath() + File.separator);
            }
        }
        return path_list;
    }
    
    /**
	 * 首先确定下载位置存在 如果下载位置存在，检查该下载位置中是否有该漫画章节。 如果有，返回路径。如果不存在，返回空字符串。 如果下载位置不存在，遍历所有储存位置，找到正确的下载路径，并更新数据库。
	 *
	 * @param downloadChapter
	 * @return
	 */
    public static String getLocalChapterPath(DownloadChapter downloadChapter) {
        // The stored local path is a storage root, not the chapter folder; for root "/sdcard",
        // comic 12 and chapter 3 the result is "/sdcard/.qqcomic/comics/12/3/", and "" means
        // nothing was found.
        String path = null;
        if (downloadChapter.getLocalPath() == null
                || downloadChapter.getLocalPath().equals("")) {
            // The first root holding the chapter folder wins, and it is stored on the object and
            // in the database so later calls take the else branch.
            for (String string : DeviceManager.getStoragePath()) {
                path = string + File.separator + ".qqcomic/comics/"
                        + downloadChapter.getId().getComicId() + File.separator
                        + downloadChapter.getId().getChapterId() + File.separator;
                File f = new File(path);
                if (f.exists()) {
                    downloadChapter.setLocalPath(string);
                    DownloadFacade.updateLocalPath(downloadChapter, string);
                    return f.getAbsolutePath() + File.separator;
                }
            }
            return "";
        } else {
            path = downloadChapter.getLocalPath() + File.separator
                    + ".qqcomic/comics/" + downloadChapter.getId().getComicId() + File.separator
                    + downloadChapter.getId().getChapterId() + File.separator;
            File f = new File(path);
            if (f.exists()) {
                // The stored root is written back to the database on every hit, even when it is
                // unchanged.
                DownloadFacade.updateLocalPath(downloadChapter, downloadChapter.getLocalPath());
                return f.getAbsolutePath() + File.separator;
            }
            // A stored root whose folder is gone gives "" at once; other roots are not searched in
            // that case.
            return "";
        }
    }

    /**
     * Runs at most once per day as judged by StringUtil.isToday, and only while the download table
     * is empty. The time is saved before scanning, so a scan that finds nothing is not repeated
     * until another day.
     */
    public static void checkComicLocalPathAndSetDB() {
        long lastScanningTime=SharedPreferencesUtil.readLong(LIST_SCANNING_TIME,0L);
        if(!StringUtil.isToday(lastScanningTime) && DownloadFacade.isDownloadEmpty()) {
        	SharedPreferencesUtil.saveLong(LIST_SCANNING_TIME,System.currentTimeMillis());
	        for(String path:DeviceManager.getStoragePath()){
	            // Each comic folder holds a bookinfo file and one subfolder per chapter, each with
	            // a dinfo file.
	            String local_path = path + File.separator + ".qqcomic/" + "comics/";
	            File local_file = new File(local_path);
	
	            if (local_file.isDirectory()) {
	                File[] comicbooklist = local_file.listFiles();
	                // A null listing skips this root, and later roots are still scanned.
	                if (comicbooklist == null)
	                    continue;
	                for (File comicbookfile : comicbooklist) {
	                    File comicbookInfo = new File(comicbookfile.getAbsolutePath()+ File.separator +ComicDownloadUtil.COMICBOOK_INFO_NAME);
	                    // A comic folder without bookinfo is skipped whole, chapters included.
	                    if(comicbookInfo.exists()){
	
	                    	// A bad bookinfo is ignored so the comic's chapters are still read and
	                    	// the scan goes on.
	                    	try {
	                    		String json=loadGson(comicbookInfo);
		                    	if(!StringUtil.isNullOrEmpty(json)){
		                    		Comic comicBook = gson.fromJson(json,Comic.class);
		        					if(comicBook!=null)
		        						ComicFacade.addComic( comicBook);
		                    	}
							} catch (Exception e) {
							}
	                    	
	
	
	                        ArrayList<DownloadChapter> downloadChapters = new ArrayList<DownloadChapter>();
	                        for (File chapterfile : comicbookfile.listFiles()) {
	                            File chapterInfo = new File(chapterfile.getAbsolutePath()+ File.separator +ComicDownloadUtil.DOWNLOADCHAPTER_INFO_NAME);
	                            if(chapterInfo.exists()){
	                            	try{
	                            		String json=loadGson(chapterInfo);
	                            		if(!StringUtil.isNullOrEmpty(json)){
	                        				DownloadChapter chapter = gson.fromJson(json, DownloadChapter.class);
	                                        // Stores the storage root, not the chapter folder,
	                                        // because getLocalChapterPath builds the folder from
	                                        // the root.
	                                        chapter.setLocalPath(path);
	                                        if(chapter!=null){
	                                            // A seqNo of 0 is taken as missing and rebuilt from
	                                            // the chapter name, e.g. name "15" gives 15. A
	                                            // non-numeric name throws NumberFormatException,
	                                            // which the catch below swallows, so that chapter is
	                                            // dropped.
	                                            if(chapter.getSeqNo()==0){
	                                                chapter.setSeqNo(Integer.parseInt(chapter.getChapterName()));
	                                            }
	                                            downloadChapters.add(chapter);
	                                        }
	                        			}
	                            	}catch(Exception e){
	                            		
	                            	}
	                            } 
	                        }
	                        // One batch per comic, sent even when no chapter could be read.
	                        DownloadFacade.batchAddDownloadInfo(downloadChapters);
	                    }
	                }
	            }
	        }
       }
    }
    
    /**
     * Writes only when createNewFile makes a new file, so an existing file is left as it is and
     * false is returned. Any exception also gives false.
     */
    public static boolean saveGson(File file, String json) {
    	OutputStream os = null;
    	try {
    		if (file.createNewFile()) {
    			os = new FileOutputStream(file);
    			byte[] wo = CryptUtils.encrypt(json).getBytes();
    			os.write(wo);
    			os.flush();
    			return true;
    		}
    	} catch (Exception e) {
    		
    	} finally {
    		if (os != null) {
    			try {
    				os.close();
    			} catch (IOException e) {
    			}
    		}
    	}
        return false;
    }
    
    /**
     * Reads the whole file in 4096-byte chunks, decodes it as UTF-8 and decrypts it with
     * CryptUtils. A missing file or any other exception gives null.
     */
    public static String loadGson(File file) {
    	FileInputStream imageStream = null;
    	ByteArrayOutputStream bos = null;
    	try {
    		imageStream = new FileInputStream(file);
    		bos = new ByteArrayOutputStream();
    		byte[] buffer = new byte[4096];
    		int length = imageStream.read(buffer);
    		while (length != -1) {
    			bos.write(buffer, 0, length);
    			bos.flush();
    			length = imageStream.read(buffer);
    		}
    		return CryptUtils.decrypt(new String(bos.toByteArray(),"UTF-8"));
    	} catch (Exception e) {
    	} finally {
    		if (imageStream != null) {
    			try {
    				imageStream.close();
    			} catch (IOException e) {
    			}
    		}
    		
    		if (bos != null) {
    			try {
    				bos.close();
    			} catch (IOException e) {
    			}
    		}
    	}
        return null;
    }

    /**
     * Gives "" when the chapter is not recorded as downloaded. When getLocalChapterPath finds no
     * folder, the result is the bare encoded name with no folder.
     */
    public static String getLocalImageFileName(DetailId detailId, URL url) {
        DownloadChapter chapter = DownloadFacade.getDownloadedChapter(detailId);
        if (chapter == null) {
            return "";
        } else {
            String chapterFolderName = ComicDownloadUtil
                    .getLocalChapterPath(chapter);
            return chapterFolderName + getLocalFileName(url);
        }
    }

    /**
     * Through saveGson this returns false when bookinfo already exists.
     */
    public static boolean saveComicBook(Comic comicBook,File folderFile){
		String json=gson.toJson(comicBook);
		File file=new File(folderFile + File.separator+COMICBOOK_INFO_NAME);
		return saveGson(file,json);
    }
	
    /**
     * An existing dinfo counts as success, unlike saveComicBook, and is not overwritten.
     */
    public static boolean saveDownloadChapter(DownloadChapter chapter,File folderFile){
	    String json=gson.toJson(chapter);
        File file=new File(folderFile + File.separator+ DOWNLOADCHAPTER_INFO_NAME);
        if(file.exists()){
        	return true;
        }else{
            return saveGson(file,json);
        }
    }

    public static void deleteDownloadComic(final String comicId) {
    	// The database lookup and the int parse run on the caller's thread, so a non-numeric
    	// comicId throws before anything is deleted.
    	final List<DownloadChapter> chapters = DownloadFacade.getDownloadChapters(Integer.parseInt(comicId));
        ThreadManager.getExecutor().execute(new Thread() {
            @Override
            public void run() {
            	if (chapters != null && !chapters.isEmpty()) {
            		for (DownloadChapter chapter : chapters) {
                		FileUtil.deleteFolder(ComicDownloadUtil.getLocalChapterPath(chapter));
                	}
            	}
                // After each recorded chapter folder is removed, the comic folder is removed on
                // every storage root where it exists.
                for (String path : getLocalComicPath(comicId)) {
                    FileUtil.deleteFolder(path);
                }
                
            }
        });
    }
    
    public static void deleteChapter(DownloadChapter chapter) {
    	FileUtil.deleteFolder(getLocalChapterPath(chapter));
    }

    /**
     * Returns null when the chapter is not recorded as downloaded, when its folder cannot be
     * listed or when no picture is found. Otherwise the pictures are sorted by their own
     * compareTo.
     */
    public static List<Picture> loadLocalImageInfos(DetailId detailId) {
        List<Picture> imageInfos = new ArrayList<Picture>();
        DownloadChapter chapter = DownloadFacade.getDownloadedChapter(detailId);
        if (chapter == null) {
            imageInfos=null;
        } else {
            String chapterFolderName = ComicDownloadUtil
                    .getLocalChapterPath(chapter);
            File chapterFolder = new File(chapterFolderName);
            if(chapterFolder.exists()){
                File newFile = new File(chapterFolder + File.separator+ IMAGE_INFO_LIST);
                // The single list file is preferred; the per-image _info files are read only when
                // it is missing.
                if(newFile.exists()){
                    String json=loadGson(newFile);
                    if(!StringUtil.isNullOrEmpty(json)) {
                        PictureList pl = gson.fromJson(json, PictureList.class);
                        imageInfos.addAll(pl.getList());
                    }
                }else {

                    File[] imageInfoFiles = chapterFolder.listFiles();
                    if (imageInfoFiles == null)
                        return null;
                    for (File file : imageInfoFiles) {
                        String name = file.getName();
                        if (name.endsWith(IMAGE_INFO_NAME)) {
                            // A bad per-image file is skipped so the other pictures still load.
                            try {
                                String json = loadGson(file);
                                if (!StringUtil.isNullOrEmpty(json)) {
                                    Picture pi=gson.fromJson(json,Picture.class);
                                    imageInfos.add(pi);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
            // Removes one null entry, the first one, since List.remove(Object) removes only the
            // first match.
            imageInfos.remove(null);
            if(!imageInfos.isEmpty())
                Collections.sort(imageInfos);
            else{
                imageInfos=null;
            }
        }
        return imageInfos;
    }
    
    /**
     * 从缓存中获取图片
     *
     * @param folderList
     * @param cacheKey
     * @return
     */
    public static Bitmap loadLocalCacheImage(List<String> folderList, String cacheKey) {
        Bitmap bitmap = null;
        File file = null;
        if (folderList == null || folderList.isEmpty()) {
            return null;
        }
        try {
            for (String path : folderList) {
                file = new File(path + DiskBasedCache.getFilenameForKey(cacheKey));
                if (file.exists()) {
                    break;
                }
            }

            // When no folder has the file, file is the last folder's candidate, so this fails and
            // null is returned.
            if (file.exists()) {
                DiskBasedCache.CountingInputStream cis = null;
                cis = new DiskBasedCache.CountingInputStream(new BufferedInputStream(
                        new FileInputStream(file)));
                // 获取缓存头信息
                try {
                    DiskBasedCache.CacheHeader.readHeader(cis);
                    // The image data is what follows the header, e.g. a 10000-byte file with a
                    // 120-byte header gives 9880 bytes.
                    byte[] data = DiskBasedCache.streamToBytes(cis, (int) (file.length() - cis.bytesRead));
                    bitmap = doParse(data);
                } finally {
                    cis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Tries the older layout first, a per-URL file named by getLocalFileName in the chapter
     * folder. It then tries Volley cache entries keyed by the full URL string. An OutOfMemoryError
     * or a malformed URL gives null.
     */
    public static Bitmap loadDownloadedImage(DetailId id, String url) {
        Bitmap bitmap = null;
        try {
            // 先从旧的目录中寻找图片
            String oldDownloadFileName = getLocalImageFileName(id, new URL(url));
            File file = new File(oldDownloadFileName);
            if (file.exists()) {
                return BitmapUtil.loadLocalImage(oldDownloadFileName, Bitmap.Config.RGB_565, true);
            }
            // 如果旧的目录中没有，则从新的目录中寻找
            List<String> folderList = ComicDownloadUtil.getDownloadChapterFolderList(id);
            // 从缓存中获取图片
            return loadLocalCacheImage(folderList, url);
        } catch (OutOfMemoryError E) {
            E.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Same lookup as loadLocalCacheImage, but returns a stream that starts just after the cache
     * header instead of a decoded bitmap. The caller owns the stream and must close it; null means
     * no file was found or an exception was logged.
     */
    public static InputStream loadLocalCacheImageInputStream(List<String> folderList, String cacheKey) {
        InputStream stream = null;
        File file = null;
        if (folderList == null || folderList.isEmpty()) {
            return null;
        }
        try {
            for (String path : folderList) {
                file = new File(path + DiskBasedCache.getFilenameForKey(cacheKey));
                if (file.exists()) {
                    break;
                }
            }

            if (file.exists()) {
                DiskBasedCache.CountingInputStream cis = null;
                cis = new DiskBasedCache.CountingInputStream(new BufferedInputStream(
                        new FileInputStream(file)));
                // 获取缓存头信息
                try {
                    // The header is parsed only to learn its length from bytesRead, then the
                    // counting stream is closed.
                    DiskBasedCache.CacheHeader.readHeader(cis);
                } finally {
                    cis.close();
                }
                RandomAccessFile randomAccessFile = new RandomAccessFile(file,"r");
                // bytesRead is a field of the stream object, so it still holds the header length
                // after close.
                randomAccessFile.seek(cis.bytesRead);
                stream = Channels.newInputStream(randomAccessFile.getChannel());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

    /**
     * RGB_565 uses 2 bytes per pixel and has no alpha. BitmapFactory returns null when the bytes
     * are not a decodable image.
     */
    private static Bitmap doParse(byte[] data) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
                data.length, decodeOptions);
        return bitmap;
    }
}
