/*
 * Writes debug-only log lines to Android logcat under the single tag "comic", each prefixed with
 * the calling thread's name and the caller's file, method and line. Each public d, e, i, v, w, h
 * and a method returns at once unless FrameworkApplication.isDebug is set. It then hands off to
 * one of two private doLog overloads, which read the caller from a fresh stack trace and pick the
 * logcat level. The class also holds an encrypt and decrypt pair that shifts each character code
 * by 27 and joins the numbers with "%".
 */
package com.qq.ac.android.library.util;

import android.text.TextUtils;
import android.util.Log;

import com.qq.ac.android.FrameworkApplication;

import java.util.StringTokenizer;

/**
 * 日志打印的工具类
 * 
 */
public class LogComUtils
{
	/**
	 * 是否已经开启日志开关。
	 */
	public static final boolean DEBUG_ERROR = true;
	public static final boolean DEBUG_WARN = true;
	public static final boolean DEBUG_INFO = true;
	public static final boolean DEBUG_DEBUG = true;
	public static final boolean DEBUG_VERBOSE = true;
	public static final boolean DEBUG_EXCEPT = true;

	/** 日志输出的文件的tag */
	public static final String LOG_TAG = "comic";
	/**
	 * Suffix removed from stack-frame file names, so "Foo.java" appears as "Foo" in the output.
	 */
	private static String FILE_TYPE = ".java";


	/**
	 * Private so the class is used only through its static methods.
	 */
	private LogComUtils()
	{
	}

	/**
	 * Logs the current call stack at INFO from an Exception that is built but never thrown.
	 * Because this goes through i(), the location shown is this method, not its caller.
	 */
	public static void printStackTrace() {
		if (FrameworkApplication.isDebug)
			i(android.util.Log.getStackTraceString(new Exception()));
	}

	/**
	 * 支持String.join（）的Android实现
	 * @param args
	 */
	public static void h(Object... args){
		// Arguments are joined with " , ", so h(1, "a") logs "1 , a".
		if (!FrameworkApplication.isDebug)
			return;
			doLog(LogLevel.DEBUG, TextUtils.join(" , ", args), 2, true, null);
	}
	
	/**
	 * 输出调试信息
	 * 
	 * @param aMessage
	 *            String，日志信息
	 */
	public static void d(String aMessage)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			// Each public method passes stack depth 2: frame 0 is doLog, frame 1 is this method
			// and frame 2 is its caller, which is what appears in the output. Adding another layer
			// between the caller and doLog would shift the reported location.
			doLog(LogLevel.DEBUG, aMessage, 2, true, null);
		
	}
	
	/**
	 * 输出调试信息
	 * @param tag
	 *            String，日志的tag
	 * @param aMessage
	 *            String，日志信息      
	 */
	public static void d(String tag, String aMessage)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			// The tag overloads do not change the logcat tag. The given tag is pasted into the
			// message text after the thread name, and LOG_TAG is still the Android tag.
			doLog(tag,LogLevel.DEBUG, aMessage, 2, true, null);
		
	}

	/**
	 * 输出调试信息
	 * 
	 * @param aMessage
	 *            String，日志信息
	 * @param aThrow
	 *            Throwable，错误
	 */
	public static void d(String aMessage, Throwable aThrow)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(LogLevel.DEBUG, aMessage, 2, true, aThrow);
		
	}
	
	/**
	 * 输出调试信息
	 * @param logTag
	 *            String，日志的tag
	 * @param aMessage
	 *            String，日志信息
	 * @param aThrow
	 *            Throwable，错误            
	 */
	public static void d(String logTag,String aMessage, Throwable aThrow)
	{
		if (!FrameworkApplication.isDebug)
			return;		
		doLog(logTag,LogLevel.DEBUG, aMessage, 2, true, aThrow);
		
	}

	/**
	 * 输出错误信息
	 * 
	 * @param aMessage
	 *            String，日志信息
	 */
	public static void e(String aMessage)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(LogLevel.ERROR, aMessage, 2, true, null);

	}

	/**
	 * 输出错误信息
	 * 
	 * @param aMessage
	 *            String，日志信息
	 * @param aThrow
	 *            Throwable，错误
	 */
	public static void e(String aMessage, Throwable aThrow)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(LogLevel.ERROR, aMessage, 2, true, aThrow);
		
	}
	
	 /**
     * 输出错误信息
     * @param tag
     *            String，日志的tag
     * @param aMessage
     *            String，日志信息 
     */
    public static void e(String tag,String aMessage)
    {
        if (!FrameworkApplication.isDebug)
            return;       
        doLog(tag,LogLevel.ERROR, aMessage, 2, true, null);        
    }
	
    /**
     * 输出错误信息
     * @param tag
     *            String，日志的tag
     * @param aMessage
     *            String，日志信息
     * @param aThrow
     *            Throwable，错误            
     */
    public static void e(String tag,String aMessage, Throwable aThrow)
    {
        if (!FrameworkApplication.isDebug)
            return;       
        doLog(tag,LogLevel.ERROR, aMessage, 2, true, aThrow);
        
    }

	/**
	 * 输出普通信息
	 * 
	 * @param aMessage
	 *            String，日志信息
	 */
	public static void i(String aMessage)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			// This is also the path printStackTrace() takes, so the isDebug check here repeats the
			// one made there.
			doLog(LogLevel.INFO, aMessage, 2, true, null);
	

	}
	
	/**
	 * 输出普通信息
	 * @param tag
	 *            String，日志的tag
	 * @param aMessage
	 *            String，日志信息      
	 */
	public static void i(String tag, String aMessage)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(tag, LogLevel.INFO, aMessage, 2, true, null);
	

	}


	/**
	 * 输出普通信息
	 * 
	 * @param aMessage
	 *            String，日志信息
	 * @param aThrow
	 *            Throwable，错误
	 */
	public static void i(String aMessage, Throwable aThrow)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(LogLevel.INFO, aMessage, 2, true, aThrow);

	}
	
	/**
	 * 输出普通信息
	 * @param logTag
	 *            String，日志的tag
	 * @param aMessage
	 *            String，日志信息
	 * @param aThrow
	 *            Throwable，错误            
	 */
	public static void i(String logTag, String aMessage, Throwable aThrow)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(logTag,LogLevel.INFO, aMessage, 2, true, aThrow);

	}

	/**
	 * 输出详细信息，不建议使用
	 * 
	 * @param aMessage
	 *            String，日志信息
	 */
	public static void v(String aMessage)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(LogLevel.VERBOSE, aMessage, 2, true, null);

	}

	/**
	 * 输出详细信息，不建议使用
	 * 
	 * @param aMessage
	 *            String，日志信息
	 * @param aThrow
	 *            Throwable，错误
	 */
	public static void v(String aMessage, Throwable aThrow)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(LogLevel.VERBOSE, aMessage, 2, true, aThrow);

	}
	
	/**
	 * 输出详细信息，不建议使用
	 * @param tag
	 *            String，日志的tag   
	 * @param aMessage
	 *            String，日志信息            
	 */
	public static void v(String tag,String aMessage)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(tag,LogLevel.VERBOSE, aMessage, 2, true, null);
	}
	
	
	/**
	 * 输出详细信息，不建议使用
	 * @param tag
	 *            String，日志的tag
	 * @param aMessage
	 *            String，日志信息
	 * @param aThrow
	 *            Throwable，错误            
	 */
	public static void v(String tag,String aMessage, Throwable aThrow)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(tag,LogLevel.VERBOSE, aMessage, 2, true, aThrow);

	}

	/**
	 * 输出警告信息
	 * 
	 * @param aMessage
	 *            String，日志信息
	 */
	public static void w(String aMessage)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(LogLevel.WARN, aMessage, 2, true, null);

	}

	/**
	 * 输出警告信息
	 * 
	 * @param aMessage
	 *            String，日志信息
	 * @param aThrow
	 *            Throwable，错误
	 */
	public static void w(String aMessage, Throwable aThrow)
	{
		if (!FrameworkApplication.isDebug)
			return;		
			doLog(LogLevel.WARN, aMessage, 2, true, aThrow);

	}
	
	/**
     * 输出警告信息
     * @param tag
     *            String，日志的tag
     * @param aMessage
     *            String，日志信息              
     */
    public static void w(String tag,String aMessage)
    {
        if (!FrameworkApplication.isDebug)
            return;       
            doLog(tag,LogLevel.WARN, aMessage, 2, true, null);
    }
    
    
    /**
     * 输出警告信息
     * @param tag
     *            String，日志的tag
     * @param aMessage
     *            String，日志信息              
     * @param aThrow
     *            Throwable，错误  
     */
    public static void w(String tag,String aMessage, Throwable aThrow)
    {
        if (!FrameworkApplication.isDebug)
            return;       
            doLog(tag,LogLevel.WARN, aMessage, 2, true, aThrow);
    }


	/**
	 * 打印异常的堆栈信息
	 * 
	 * @param e
	 *            Exception，要打印的异常
	 */
	public static void printStackTrace(Exception e) {
		// Unlike the other printStackTrace overloads, this writes through
		// Throwable.printStackTrace rather than through doLog, so the output has no thread or
		// location prefix.
		if (!FrameworkApplication.isDebug)
			return;		
			e.printStackTrace();
	}

	/**
	 * 输出普通信息，增加自定义的前缀
	 * 
	 * @param prefix
	 *            String,前缀
	 * @param aMessage
	 *            String,内容
	 */
	public static void a(String prefix, String aMessage) {
		if (!FrameworkApplication.isDebug)
			return;		
			// The prefix is passed as the tag, so it lands between the thread name and the
			// location block.
			doLog(prefix, LogLevel.INFO, aMessage, 2, true, null);

	}

	/**
	 * 捕获异常，并将其写入错误日志之中
	 * 
	 * @param throwable
	 *            Throwable，要捕获的异常
	 */
	public static void printStackTrace(Throwable throwable) {
		if (!FrameworkApplication.isDebug)
			return;		
			// Goes through e(), so the reported location is this method rather than its caller,
			// and the message text is "printStackTrace:".
			e("printStackTrace:", throwable);

	}

	private static void doLog(LogLevel aLevel, String aMessage,
			int aStackTraceLevel, boolean aShowMethod, Throwable aThrow) {
		try {
			// If the stack is shorter than the requested depth, this index throws; the catch below
			// absorbs it and nothing is logged.
			StackTraceElement s = new Throwable().getStackTrace()[aStackTraceLevel];
			String filename = s.getFileName();
			String methodname = s.getMethodName();
			int linenumber = s.getLineNumber();
			
			// The file name can be null for frames without source information. replace removes
			// every ".java" occurrence in the name, not only a trailing one.
			if (filename!=null&&filename.contains(FILE_TYPE)) {
				filename = filename.replace(FILE_TYPE, "");
			}
			// The thread block is built first and the location block appended, so each line starts
			// with "{thread}".
			String output = LogComUtils.getLogInfo();
			if (aShowMethod)
				output += String.format("[%s: %s: %d]%s", filename, methodname, linenumber, aMessage);
			else
				output += String.format("[%s: %d]%s", filename, linenumber, aMessage);

			// The level flags are compile-time constants and all are true, so in practice only
			// FrameworkApplication.isDebug filters output.
			switch (aLevel) {
			case DEBUG:
				if (DEBUG_DEBUG) {
					if (aThrow == null)
						android.util.Log.d(LOG_TAG, output);
					else
						android.util.Log.d(LOG_TAG, output, aThrow);
				}
				break;
			case ERROR:
				if (DEBUG_ERROR) {
					if (aThrow == null)
						android.util.Log.e(LOG_TAG, output);
					else
						android.util.Log.e(LOG_TAG, output, aThrow);
				}
				break;
			case INFO:
				if (DEBUG_INFO) {
					if (aThrow == null)
						android.util.Log.i(LOG_TAG, output);
					else
						android.util.Log.i(LOG_TAG, output, aThrow);
				}
				break;
			case VERBOSE:
				if (DEBUG_VERBOSE) {
					if (aThrow == null)
						android.util.Log.v(LOG_TAG, output);
					else
						android.util.Log.v(LOG_TAG, output, aThrow);
				}
				break;
			case WARN:
				if (DEBUG_WARN) {
					if (aThrow == null)
						android.util.Log.w(LOG_TAG, output);
					else
						android.util.Log.w(LOG_TAG, output, aThrow);
				}
				break;
			default:
				break;
			}
		} catch (Throwable e) {
			// Any failure while formatting or logging stops here, so the logging call returns
			// normally to its caller.
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the other overload, but the logTag text sits right after the thread block. For tag
	 * "Net" the result is "{main}Net[Foo: bar: 42]hi", and a null tag shows as "null".
	 */
	private static void doLog(String logTag,LogLevel aLevel, String aMessage,
           int aStackTraceLevel, boolean aShowMethod, Throwable aThrow) {
       
       try {
           StackTraceElement s = new Throwable().getStackTrace()[aStackTraceLevel];
           String filename = s.getFileName();
           String methodname = s.getMethodName();
           int linenumber = s.getLineNumber();
           
           if (filename!=null&&filename.contains(FILE_TYPE)) {
               filename = filename.replace(FILE_TYPE, "");
           }
           String output = LogComUtils.getLogInfo()+logTag;
           
           if (aShowMethod)
               output += String.format("[%s: %s: %d]%s", filename, methodname, linenumber, aMessage);
           else
               output += String.format("[%s: %d]%s", filename, linenumber, aMessage);

           switch (aLevel) {
           case DEBUG:
               if (DEBUG_DEBUG) {
                   if (aThrow == null)
                       Log.d(LOG_TAG, output);
                   else
                       Log.d(LOG_TAG, output, aThrow);
               }
               break;
           case ERROR:
               if (DEBUG_ERROR) {
                   if (aThrow == null)
                       Log.e(LOG_TAG, output);
                   else
                       Log.e(LOG_TAG, output, aThrow);
               }
               break;
           case INFO:
               if (DEBUG_INFO) {
                   if (aThrow == null)
                       Log.i(LOG_TAG, output);
                   else
                       Log.i(LOG_TAG, output, aThrow);
               }
               break;
           case VERBOSE:
               if (DEBUG_VERBOSE) {
                   if (aThrow == null)
                       Log.v(LOG_TAG, output);
                   else
                       Log.v(LOG_TAG, output, aThrow);
               }
               break;
           case WARN:
               if (DEBUG_WARN) {
                   if (aThrow == null)
                       Log.w(LOG_TAG, output);
                   else
                       Log.w(LOG_TAG, output, aThrow);
               }
               break;
           default:
               break;
           }
       } catch (Throwable e) {
           // Unlike the first overload, failures here go through printStackTrace(Throwable), which
           // is itself gated by isDebug and logs through e().
           printStackTrace(e);
       }
   }

	/**
	 * Wraps the current thread's name in braces, such as "{main}", as the prefix of every line.
	 */
	private static String getLogInfo()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("{").append(Thread.currentThread().getName()).append("}");
		return sb.toString();
	}

	/**
	 * 日志等级
	 * 
	 */
	private enum LogLevel {
		/**
		 * Only selects which android.util.Log method doLog calls; the order of the constants has
		 * no effect.
		 */
		DEBUG, ERROR, INFO, VERBOSE, WARN
	}
	         //密文解密得到的明文
        public static String decrypt(String chipertext)
        {
            // Splits the input on "%", parses each token as an int, subtracts 27 and appends that
            // char, so "99%100%" becomes "HI". StringTokenizer skips empty tokens, so the trailing
            // "%" that encrypt leaves causes no error.
            String plaintext;
            try
            {
            plaintext = new String();
            StringTokenizer st = new StringTokenizer(chipertext, "%");
            while (st.hasMoreElements())
            {
            int asc = Integer.parseInt((String) st.nextElement());
            asc -= 27;
            plaintext = plaintext + (char) asc;
            }
            }
            catch (Exception e)
            {
            // A non-numeric token or a null input ends up here, and the result is null rather than
            // a partial string.
            e.printStackTrace();
            plaintext = null;
            }
            return plaintext;
        }
    /**   
     * 加密字符串   
     *    
     * @param source  
     *            明文字符串   
     * @return 密文字符串   
     */   
    public static String encrypt(String source) {       
        // Encodes each byte as its value plus 27 followed by "%": "Hi" gives "99%132%", since 'H'
        // is 72 and 'i' is 105. Empty input yields an empty string, and null input yields null
        // through the catch.
        String plainstring;   
        int asc;   
        try   
        {   
            // ISO-8859-1 gives one byte per char; chars outside that set become '?' (63), which is
            // written as 90.
            byte[] b = source.getBytes("ISO-8859-1");   
            plainstring = new String();   
            for (int i = 0; i < b.length; i++)   
            {   
                // Java bytes are signed, so chars 128 to 255 arrive here as negative values. For
                // example, 0xE9 is read as -23 and written as 4.
                asc = b[i];   
                b[i] = (byte) (asc + 27);   
                plainstring = plainstring + (asc + 27) + "%";   
            }   
        }   
        catch (Exception e)   
        {   
            plainstring = null;   
            e.printStackTrace();   
        }   
        return plainstring;   
    }
}
