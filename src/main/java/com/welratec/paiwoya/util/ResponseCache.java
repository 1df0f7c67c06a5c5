/*
 * Caches strings and JSON-serialized objects as files in an app cache directory, one file per key,
 * with the file name derived from the key by Md5Utils.md5. getInstance keeps one instance per
 * resolved directory path in a static map, so the touchOnRead flag is set by whichever caller
 * first asks for that directory. Writes go through writeString, which checks the directory's total
 * size after each write and deletes the oldest file by modification time when it exceeds the
 * limit. Reads go through readFile, which can refresh a file's modification time so recently read
 * entries count as newer during trimming.
 */
package com.welratec.paiwoya.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.welratec.paiwoya.io.FileInStream;
import com.welratec.paiwoya.io.FileOutStream;
import com.welratec.paiwoya.log.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ResponseCache {
	private final static String TAG = "SpiderHttpCache";
	/** 读取内容的JSP名字 */
	private final static String READ_PAGE = "readContentFromGet.jsp";

	private CacheCleaner cleaner;
	private String cacheDir;
	private static String baseDirName = "HTTP";
	private Context context;
	private boolean touchOnRead;
	
	/**
	 * Keyed by the full directory path, so each distinct subDirName gets its own instance, cleaner
	 * and size limit.
	 */
	private static HashMap<String, ResponseCache> instances = new HashMap<String, ResponseCache>();

	/**
	 * Leaves every field at its default; only getInstance sets up the directory and cleaner.
	 */
	public ResponseCache() {
	}

	public static ResponseCache getInstance(Context context) {
		return getInstance(context, null, false);
	}

	/**
	 * The touchOnRead argument only takes effect when the instance is first created; later calls
	 * for the same directory return the existing instance unchanged.
	 */
	public static ResponseCache getInstance(Context context,String subDirName, boolean touchOnRead) {
		String cacheDir = ResponseCache.buildCacheDir(context, subDirName);
		ResponseCache instance = instances.get(cacheDir);
		if (null == instance) {
			instance = new ResponseCache(context, cacheDir);
			instance.touchOnRead = touchOnRead;
			instances.put(cacheDir, instance);
		}
		return instance;
	}

	private ResponseCache(Context context, String cacheDir) {
		this.context = context;
		this.cacheDir = cacheDir;
		// A limit of -1 means "use the default"; isFull swaps it for maxSize on its first call.
		cleaner = new CacheCleaner(-1, -1, cacheDir);
		createDir();

	}

	/** 创建目录 */
	private void createDir() {
		// buildCacheDir returns null when the storage query throws, so no directory is created in
		// that case.
		if (!TextUtils.isEmpty(cacheDir)) {
			File dirFile = new File(cacheDir);
			dirFile.mkdirs();
			Logger.getInstance().info("cacheDir", cacheDir);
		}
	}

	/**
	 * 生成缓存目录的路径
	 */
	private static String buildCacheDir(Context context, String subDirName) {
		String cacheDir = null;
		try {
			 // External cache is used only when it is mounted and not removable; otherwise the
			 // internal cache directory is used.
			 if (Environment.MEDIA_MOUNTED.equals(Environment
			 .getExternalStorageState())
			 && !Environment.isExternalStorageRemovable()) {
			// The base always ends in the static "HTTP" folder. The subDirName argument is only
			// appended below, e.g. ".../cache/HTTP/images" for "images".
			File extCacheDir = context.getExternalCacheDir();
			cacheDir = (extCacheDir != null ? extCacheDir : context.getCacheDir()).getPath() + File.separator + baseDirName;
			} else {
                   cacheDir = context.getCacheDir().getPath() + File.separator + baseDirName; 
			}
		} catch (Exception e) {
			// After an exception cacheDir stays null, and the check below then also skips
			// appending subDirName.
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(subDirName) && !TextUtils.isEmpty(cacheDir)) {
			cacheDir += File.separator + subDirName;
		}
		return cacheDir;
	}

/**
 * 
 * 
 * 
 * 把URL转变成字符串
 */
	private String toFileName(String url) {
		// The hash has a fixed length, so any characters in a URL still give a valid file name,
		// and the same key always maps to the same file.
		return Md5Utils.md5(url);
	}

	/**
	 * 获取文件
	 * 
	 * @param url
	 * @return
	 */
	public File getFile(String url) {
		String filename = toFileName(url);
		File dir = new File(cacheDir);
		// Recreates the directory if clearCache removed it, so a later write still succeeds.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(cacheDir, filename);
	}

	/**
	 * 写入文件
	 * 
	 * 首先是BufferWriter()，然后在判断cleaner.isFull()
	 * 
	 * @param url
	 * @param data
	 */
	public void writeString(String url, String data) {
		File file = getFile(url);
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(new FileOutStream(file)));
			out.write(data);
		} catch (Exception e) {
			// Deleting the partly written file keeps a later read from returning truncated
			// content.
			e.printStackTrace();
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					file.delete();
				}
			}
		}
		// Checked after the write so the new file counts toward the total; each write deletes at
		// most one old file.
		if (cleaner.isFull()) {
			cleaner.trimOldFiles();
		}
	}

	/**
	 * 存对象到缓存中
	 * 
	 * @param key
	 * @param value
	 */
	public void putObject(String key, Object value) {
		try {
			// Serialization errors are logged and swallowed, so callers get no signal that nothing
			// was stored.
			writeString(key, JSONObject.toJSONString(value));
		} catch (Exception e) {
			Logger.getInstance().error(TAG, e.getMessage());
		}
	}

	/**
	 * 把缓存中的内容读取为String类型，读取失败时删除该缓存
	 * @param url
	 * @return
	 */
	public String readString(String url) {
		String retVal = null;
		try {
			// readFile catches its own errors, including a missing file, and then returns "", so a
			// missing entry yields "" rather than null.
			retVal = readFile(getFile(url));
		} catch (Exception e) {
			Logger.getInstance().error(TAG, e.getMessage());
			remove(url);
		}
		return retVal;
	}

	public Object getObject(String key, Type type) {
		Object retVal = null;
		try {
			String content = readString(key);

			// An empty result, such as a missing file, returns null without parsing.
			if (!TextUtils.isEmpty(content)) {
				retVal = JSON.parseObject(content, type);
			}
		} catch (Exception e) {
			Logger.getInstance().error(TAG, e.getMessage());
			remove(key);
		}
		return retVal;
	}

	public <T> T getObject(String url, Class<T> clazz) {
		T object = null;
		try {
			// Unlike the Type overload, a parse failure here is only logged and the cached file is
			// kept.
			object = JSON.parseObject(readString(url), clazz);
		} catch (Exception e) {
			Logger.getInstance().error(TAG, e.getMessage());
		}
		return object;
	}

	public void remove(String url) {
		File file = getFile(url);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Deletes only plain files directly in this directory; subdirectories, which hold other
	 * instances' caches, are left alone.
	 */
	public void clear() {
		File file = new File(cacheDir);
		if (file.exists()) {
			File[] files = file.listFiles();
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}
	
	/**
	 * Removes the whole base cache directory, including every subdirectory and the directory
	 * itself.
	 */
	public static void clearCache(Context context) {
		String cacheDir = buildCacheDir(context, null);
		deleteRecursive(cacheDir);
	}
	
	/**
	 * Children are deleted before their parent because File.delete does not remove a non-empty
	 * directory.
	 */
	public static void deleteRecursive(String cacheDir) {
		File file = new File(cacheDir);
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (File f : files) {
					deleteRecursive(f.getAbsolutePath());
				}
			}
			file.delete();
		}
	}

	private String readFile(File file) {
		StringBuilder builder = new StringBuilder();
		if (file != null) {
			BufferedReader in = null;
			try {
				in = new BufferedReader(new InputStreamReader(new FileInStream(file)));
				String line = null;
				// readLine drops line terminators, so multi-line content comes back joined with no
				// newlines.
				while ((line = in.readLine()) != null) {
					builder.append(line);

				}
				// Setting the modification time to now makes trimming evict the least recently
				// read file instead of the oldest written one.
				if (touchOnRead) {
					cleaner.touch(file);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Logger.getInstance().error(TAG, e.getMessage());
					}
				}
			}
		}
		return builder.toString();
	}

	public static String getScreenContent(Context context) {
		// Returns a relative page name plus a query string built from the signed parameters; no
		// request is sent.
		return buildUrl("spiderScreadContentFromGet.jsp", ParamsHelper.buildSignedParams(context));
	}
	
	public static String getScreenContent(Context context, String provinceId) {
		return buildUrl("spiderScreadContentFromGet.jsp", ParamsHelper.buildProvinceParams(context, provinceId));
	}
	
	public static String getScreenContent(Context context, String provinceId, String cityId) {
		return buildUrl("spiderScreadContentFromGet.jsp", ParamsHelper.buildCityParams(context, provinceId, cityId));
	}

	private static String buildUrl(String suffix, RequestParams p) {
		return suffix + "?" + p.toString();
	}
/**控制缓存的大小，超出时删除最旧的文件*/
	private class CacheCleaner {
		/**
		 * Byte threshold for isFull; -1 until the first check replaces it with maxSize.
		 */
		private long limit;
		/**
		 * 2 * 1024 * 1024 = 2,097,152 bytes.
		 */
		private long maxSize = 2 * 1024 * 1024;
		private long timestamp;
		private String dir;

		public CacheCleaner(long limit, long timestamp, String dir) {
			super();
			this.limit = limit;
			this.timestamp = timestamp;
			this.dir = dir;
		}

		public void touch(File file) {
			long nowTimestamp = System.currentTimeMillis();
			if (null != file && file.exists()) {
				file.setLastModified(nowTimestamp);
			}
		}

		public void trimOldFiles() {
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File[] fileArray = dirFile.listFiles(new FilenameFilter() {
				public boolean accept(File arg0, String name) {
					File file = new File(arg0, name);
					return file.isFile();
				}
			});
			List<File> fileList = Arrays.asList(fileArray);
			// Sorts by ascending modification time, so the first element is the oldest file.
			Collections.sort(fileList, new Comparator() {
				public int compare(Object arg0, Object arg1) {
					return compareFiles((File) arg0, (File) arg1);
				}

				public int compareFiles(File file1, File file2) {
					long timeDiff = file1.lastModified() - file2.lastModified();
					return timeDiff > 0 ? 1 : (timeDiff < 0 ? -1 : 0);
				}
			});
			// Deletes nothing when only one file exists, so a single entry larger than the limit
			// is kept.
			if (fileList != null && fileList.size() > 1) {
				File fileToDelete = fileList.get(0);
				fileToDelete.delete();
			}
		}

		public boolean isFull() {
			File file = new File(dir);

			limit = (limit == -1) ? maxSize : limit;

			long total = 0;
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isFile()) {
						total += f.length();
					}
				}
			}
			// Strictly greater: a total of exactly 2,097,152 bytes does not count as full.
			return file.exists() && total > limit;
		}

	}

}
