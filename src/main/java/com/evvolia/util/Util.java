/*
 * Helpers for an Android game built on AndEngine: reading phone number, MAC and device id; loading
 * asset bitmaps; converting dips to pixels; splitting digits and packing bytes and ints; wrapping
 * text to a font width; reading and writing files in app-private storage; releasing OpenGL buffers
 * of entity trees and detaching them; posting toasts; and querying storage space through the
 * nested MemoryStatus. The only per-instance state is a Random, seeded from the clock when the
 * instance is built. getInstance hands out one lazily created shared instance, so every caller
 * using it draws from the same Random.
 */
package com.evvolia.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;

public class Util {

	public static final String DEBUGTAG = Util.class.getSimpleName();

	private Random random;
	/**
	 * Default seed; the constructor overwrites it with the current time before any Random is
	 * built, so this value is never used to seed.
	 */
	private static long RANDOM_SEED = 1234567890;

	private static Util util;
	/**
	 * Seeding from the clock gives each launch a different sequence.
	 */
	public Util() {
		RANDOM_SEED = System.currentTimeMillis();
		random = new Random(RANDOM_SEED);
	}

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static Util getInstance() {
		if (util == null) {
			util = new Util();
		}
		return util;
	}

	public Random getRandom() {
		return this.random;
	}

	/**
	 * Replaces the shared generator, e.g. with a fixed-seed Random so a sequence can be repeated.
	 */
	public void setRandom(Random random) {
		this.random = random;
	}

	/**
	 * Normalizes a "+82" prefix to a leading 0 and strips dashes: "+82-10-1234-5678" loses its
	 * dashes to "+821012345678", then becomes "01012345678". Any exception inside is rethrown as a
	 * new Exception with no message.
	 */
	static public String getPhoneNumber(Context context) throws Exception 
	{
		TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String PhoneNumber;
		try {
			if(tMgr.getLine1Number() != null)
			{
				PhoneNumber = tMgr.getLine1Number();
				PhoneNumber.replaceFirst("\\+[8][2]", "0");
				// The "+820" form is replaced before "+82", so "+82010..." becomes "010..." rather
				// than "0010...".
				PhoneNumber = PhoneNumber.replace("+820", "0");
				PhoneNumber = PhoneNumber.replace("-", "");
				PhoneNumber = PhoneNumber.replace("+82", "0");
			}
			else
			{
				// no line number available: fall back to the Wi-Fi MAC address
				PhoneNumber= getMacAddress(context).replace(":", "");
			}
		} catch (Exception e) {
			throw new Exception();
		}
		return PhoneNumber;
	}

	/**
	 * Returns null if the Wi-Fi service or its connection info cannot be read.
	 */
	static public final String getMacAddress(Context context) {
		String result = null;
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			result = wifiInfo.getMacAddress();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

    /**
     * Returns the telephony device id; reading it needs the phone-state permission.
     */
    static public final String getSerialNo(Context context)
    {
        TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getDeviceId();
    }

	/**
	 * The path is relative to the app's assets folder; null is returned when the asset cannot be
	 * opened or decoded.
	 */
	public Bitmap loadBitmap(Context pContext, final String urlStr) {
		Bitmap image = null;
		AssetManager mngr = pContext.getResources().getAssets();
		try {
			InputStream is;
			is = mngr.open(urlStr);
			image = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			Log.e(DEBUGTAG, "loadDrawable exception" + e.toString());
		}
		return image;
	}

	/**
	 * Scales by the display density, e.g. 16 dips at density 2.0 gives 32 pixels.
	 */
	public float get_px(Context pContext, float dips) {
		return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dips,
                pContext.getResources().getDisplayMetrics());
	}

	// splits s into its last n decimal digits, most significant first
	public int[] get_int(int s, int n) {
		// For s=1234, n=3: digits 4, 3, 2 are peeled off from the right and stored from the end,
		// giving [2,3,4]; higher digits are dropped, and a negative s yields negative digits
		// because Java division truncates toward zero.
		int[] t = new int[n];
		for (int i = 1; i <= n; i++) {
			int k = (int) (s / 10);
			t[n - i] = s - k * 10;
			s = k;
		}
		return t;
	}

	// packs little-endian bytes into ints; size 0 means the whole array
	public int[] byte2int(byte[] src, int offset, int size) {
		int value;
		int[] dest;
		if(size == 0)
		{
			int DSize = src.length >>>2;
			dest = new int[DSize];
			for (int i =0; i<DSize; i++) {    
				// Bytes {0x01,0x02,0x03,0x04} combine to 0x04030201; masking with 0xFF stops
				// negative bytes from sign-extending into the higher bits.
				value = ((src[offset+(i<<2)+0] & 0xFF)<<0)  
				+ ((src[offset+(i<<2)+1] & 0xFF)<<8)  
				+ ((src[offset+(i<<2)+2] & 0xFF)<<16) 
				+ ((src[offset+(i<<2)+3] & 0xFF)<<24);
				dest[i] = value;
			} 
		}
		else
		{
			// Trailing bytes that do not fill a group of four are ignored, e.g. size 7 yields one
			// int.
			int DSize = size >>>2;
			dest = new int[DSize];
			for (int i =0; i<DSize; i++) {    
				value = ((src[offset+(i<<2)+0] & 0xFF)<<0)  
				+ ((src[offset+(i<<2)+1] & 0xFF)<<8)  
				+ ((src[offset+(i<<2)+2] & 0xFF)<<16) 
				+ ((src[offset+(i<<2)+3] & 0xFF)<<24);
				dest[i] = value;
			} 
		}
		return dest;
	}

	// unpacks ints into little-endian bytes
	public byte[] int2byte(int[] src) {
		int SSize = (int)src.length;
		byte[] dst = new byte[SSize <<2];
		for (int i=0; i<SSize; i++) {
			int v = src[i];
			// Unsigned shifts plus the mask keep each byte independent of the sign, so 0x04030201
			// becomes {1,2,3,4}.
			dst[(i<<2)+0] = (byte)((v >>>0) & 0xFF);
			dst[(i<<2)+1] = (byte)((v >>>8) & 0xFF);
			dst[(i<<2)+2] = (byte)((v >>>16) & 0xFF);
			dst[(i<<2)+3] = (byte)((v >>>24) & 0xFF);
		}
		return dst;

	}


	// inserts line breaks so that each line fits into the given width
	public String makeStrLine(Font font, String str, int width)
	{
		String ret = new String();
		int OldPointer=0;
		int CurPointer;
		for(int i=0;i<str.length();i++)
		{
			CurPointer = i;
			// The measured piece excludes character i; once it reaches the width, the cut is made
			// one character earlier, so measuring "abc" too wide emits "ab" plus a newline and
			// restarts at "c".
			if(font.getStringWidth(str.substring(OldPointer,CurPointer)) >= width)
			{
				if(i >=1)
				{
					ret = ret + str.substring(OldPointer,CurPointer-1)+"\n";
					OldPointer = CurPointer-1;
				}
			}
			else
			{
				// An existing newline is not emitted with the text before it; OldPointer moves
				// onto it, so it starts the next segment and reaches the output there.
				if(str.charAt(CurPointer)=='\n')
				{
					ret = ret+ str.substring(OldPointer,CurPointer);
					OldPointer = CurPointer;
				}
			}
		}
		// Whatever remains after the last cut is appended unchanged.
		ret = ret+ str.substring(OldPointer,str.length());
		return ret;
	}

	public boolean checkInternalAvailableSize(int size)
	{
		// Strictly greater: exactly size free bytes counts as not enough.
		if(MemoryStatus.getAvailableInternalMemorySize() > size)
			return true;
		else
			return false;
	}

	public boolean checkExternalAvailableSize(int size)
	{
		// When external storage is not mounted the size is -1, so this returns false for any
		// non-negative size.
		if(MemoryStatus.getAvailableExternalMemorySize() > size)
			return true;
		else
			return false;
	}

	/**
	 * The path is used as given; the overload below resolves the name inside the app's private
	 * files directory instead.
	 */
	public boolean existFile(String filename) {
		File file = new File(filename);
		return file.exists();
	}
	
	public boolean existFile(Context pContext, String filename) {
		File file = pContext.getFileStreamPath(filename);
		return file.exists();
	}
	
	public boolean removeFile(String filename) {
		File file = new File(filename);
		return file.delete();
	}
	
	public boolean removeFile(Context pContext, String filename) {
		File file = pContext.getFileStreamPath(filename);
		return file.delete();
	}

	public void saveFile(Context pContext, String filename,byte[] data)
	{
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any existing file of that name.
			fos = pContext.openFileOutput(filename,  Context.MODE_PRIVATE);   
			int len = data.length;
            int offset = 0;
			fos.write(data, offset, len-offset);
			fos.close();
		} catch (Exception ex) {
			if(fos!=null)
			{
				try { fos.close(); } catch (Exception ignore) {}
			}
		} finally{
			if(fos!=null)
			{
				try { fos.close(); } catch (Exception ignore) {}
			}
		}
	}
	
	public byte[] loadFile(Context pContext, String filename, int size)
	{
		// The result always has length size; if the file is shorter the tail stays zero, and any
		// exception makes the result null.
		byte[] rcode = new byte[size];
		FileInputStream fis = null; 
		try {
            int len = rcode.length;
            int offset = 0;
            int remain;

			fis = pContext.openFileInput(filename);
            remain=fis.available();
			do{
	            int rlen=fis.read(rcode, offset, size-offset);
	            remain-=rlen;
	            offset=offset+rlen;
	        }while(remain>0 && offset<size);
			fis.close();
		} catch (Exception ex) {
			rcode = null;
			if(fis!=null)
			{
				try { fis.close(); } catch (Exception ignore) {}
			}
		} finally{
			if(fis!=null)
			{
				try { fis.close(); } catch (Exception ignore) {}
			}
		}
		return rcode;
	}
	
	public byte[] loadFile(Context pContext, String filename)
	{
        byte[] rcode;
		FileInputStream fis = null; 
		try {
            int remain;
            int offset = 0;
			fis = pContext.openFileInput(filename);
            // The buffer is sized from available() at open; for an empty file it has length 0, the
            // zero-length read returns 0 and the loop ends with an empty array.
            remain=fis.available();
            int size = remain;
			rcode = new byte[size];
			do{
	            int rlen=fis.read(rcode, offset, size-offset);
	            remain-=rlen;
	            offset=offset+rlen;
	        }while(remain>0);			
			fis.close();
		} catch (Exception ex) {
			// Null tells the caller that opening or reading failed, e.g. when the file does not
			// exist.
			rcode = null;
			if(fis!=null)
			{
				try { fis.close(); } catch (Exception ignore) {}
			}
		} finally{
			if(fis!=null)
			{
				try { fis.close(); } catch (Exception ignore) {}
			}
		}
		return rcode;
	}
	
	/**
	 * Frees both the vertex buffer and the texture region's buffer through the active buffer
	 * manager; a null sprite is ignored.
	 */
	public void unLoadSprite(final Engine pEngine, BaseSprite pSprite) {
		if (pSprite != null) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(pSprite.getVertexBuffer());
			BufferObjectManager.getActiveInstance().unloadBufferObject(pSprite.getTextureRegion().getTextureBuffer());
		}
	}
	
	/**
	 * Null array elements are skipped so partly filled arrays can be passed.
	 */
	public void unLoadSprite(final Engine pEngine, BaseSprite[] pSprite) {
		if(pSprite != null)
		{
			for(int i=0;i<pSprite.length;i++)
			{
				if(pSprite[i]!=null)
				{
					BufferObjectManager.getActiveInstance().unloadBufferObject(pSprite[i].getVertexBuffer());
					BufferObjectManager.getActiveInstance().unloadBufferObject(pSprite[i].getTextureRegion().getTextureBuffer());
				}
			}
		}
	}

	/**
	 * Walks the tree depth-first, releasing children before the entity itself; the type tests run
	 * in order and the first match wins, while entities of other types only have their children
	 * processed.
	 */
	public void unLoadSpriteBuffer(final IEntity iEntity) {
		if(iEntity != null)
		{
			if(iEntity.getChildCount() != 0)
			{							
				for(int i=0; i<iEntity.getChildCount();i++)
				{
					unLoadSpriteBuffer(iEntity.getChild(i));
				}
			
				if(iEntity instanceof BaseSprite)
				{
					BufferObjectManager.getActiveInstance().unloadBufferObject(((BaseSprite)iEntity).getVertexBuffer());
					BufferObjectManager.getActiveInstance().unloadBufferObject(((BaseSprite)iEntity).getTextureRegion().getTextureBuffer());
				}
				else if (iEntity instanceof MxText) {
					BufferObjectManager.getActiveInstance().unloadBufferObject(((MxText)iEntity).getVertexBuffer());
					BufferObjectManager.getActiveInstance().unloadBufferObject(((MxText)iEntity).getmTextTextureBuffer());
				}
				else if (iEntity instanceof NumberSprite) {
					((NumberSprite) iEntity).unLoadMem();
				}
				else if (iEntity instanceof Line) {
					BufferObjectManager.getActiveInstance().unloadBufferObject(((Line)iEntity).getVertexBuffer());
				}
				else if (iEntity instanceof Rectangle) {
					BufferObjectManager.getActiveInstance().unloadBufferObject(((Rectangle)iEntity).getVertexBuffer());
				}
			}
			else
			{
				if(iEntity instanceof BaseSprite)
				{
					BufferObjectManager.getActiveInstance().unloadBufferObject(((BaseSprite)iEntity).getVertexBuffer());
					BufferObjectManager.getActiveInstance().unloadBufferObject(((BaseSprite)iEntity).getTextureRegion().getTextureBuffer());
				}
				else if (iEntity instanceof MxText) {
					BufferObjectManager.getActiveInstance().unloadBufferObject(((MxText)iEntity).getVertexBuffer());
					BufferObjectManager.getActiveInstance().unloadBufferObject(((MxText)iEntity).getmTextTextureBuffer());
				}
				else if (iEntity instanceof NumberSprite) {
					((NumberSprite) iEntity).unLoadMem();
				}
				else if (iEntity instanceof Line) {
					BufferObjectManager.getActiveInstance().unloadBufferObject(((Line)iEntity).getVertexBuffer());
				}
				else if (iEntity instanceof Rectangle) {
					BufferObjectManager.getActiveInstance().unloadBufferObject(((Rectangle)iEntity).getVertexBuffer());
				}
			}
		}
		
	}

	
	/**
	 * Clears touch areas, modifiers and update handlers for each entity and detaches it from its
	 * parent; the entity passed in is detached too if it has a parent.
	 */
	public void clearScene(final IEntity iEntity) {
		if(iEntity.getChildCount() != 0)
		{							
			// Iterates from the last child down because each recursive call detaches that child,
			// which would shift the indices of the children after it.
			for(int i=iEntity.getChildCount()-1; i>=0;i--)
			{
				clearScene(iEntity.getChild(i));
			}
		
			if(iEntity instanceof Scene)
				((Scene)iEntity).clearTouchAreas();
			iEntity.clearEntityModifiers();
			iEntity.clearUpdateHandlers();
			if(iEntity.getParent()!=null)
				iEntity.getParent().detachChild(iEntity);
			
		}
		else
		{
			if(iEntity instanceof Scene)
				((Scene)iEntity).clearTouchAreas();
			iEntity.clearEntityModifiers();
			iEntity.clearUpdateHandlers();
			if(iEntity.getParent()!=null)
				iEntity.getParent().detachChild(iEntity);
		}
	}


	/**
	 * Posting through runOnUiThread lets this be called from any thread, since the toast is built
	 * and shown on the UI thread.
	 */
	public void ShowToast(final Activity pAct, final String str)
	{
		pAct.runOnUiThread(new Runnable() { 
			 public void run() { 
			  Toast toast = Toast.makeText(pAct.getBaseContext(), str, Toast.LENGTH_SHORT); 
			  toast.show(); 
			}
		}); 
	}

	/**
	 * length takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public void ShowToast(final Activity pAct, final String str, final int length)
	{
		pAct.runOnUiThread(new Runnable() { 
			 public void run() { 
			  Toast toast = Toast.makeText(pAct.getBaseContext(), str, length); 
			  toast.show(); 
			}
		}); 
	}
	
	public static class MemoryStatus {
	    public static final String TAG = MemoryStatus.class.getSimpleName();
	    /**
	     * Returned by the external queries when storage is not mounted.
	     */
	    static final int ERROR = -1;
	 
	    static public boolean externalMemoryAvailable() {
	        return android.os.Environment.getExternalStorageState().equals(
	                android.os.Environment.MEDIA_MOUNTED);
	    }
	 
	    /**
	     * Free bytes on the data partition: available blocks times block size.
	     */
	    static public long getAvailableInternalMemorySize() {
	        File path = Environment.getDataDirectory();
	        StatFs stat = new StatFs(path.getPath());
	        long blockSize = stat.getBlockSize();
	        long availableBlocks = stat.getAvailableBlocks();
		    Log.v(TAG, " AvailableInternalMemorySize :"+availableBlocks * blockSize);
	        return availableBlocks * blockSize;
	    }
	 
	    static public long getTotalInternalMemorySize() {
	        File path = Environment.getDataDirectory();
	        StatFs stat = new StatFs(path.getPath());
	        long blockSize = stat.getBlockSize();
	        long totalBlocks = stat.getBlockCount();
	        return totalBlocks * blockSize;
	    }
	 
	    /**
	     * Returns ERROR (-1) instead of querying when external storage is not mounted.
	     */
	    static public long getAvailableExternalMemorySize() {
	        if (externalMemoryAvailable()) {
	            File path = Environment.getExternalStorageDirectory();
	            StatFs stat = new StatFs(path.getPath());
	            long blockSize = stat.getBlockSize();
	            long availableBlocks = stat.getAvailableBlocks();
			    Log.v(TAG, " AvailableExternalMemorySize :"+availableBlocks * blockSize);
	            return availableBlocks * blockSize;
	        } else {
	            return ERROR;
	        }
	    }
	 
	    static public long getTotalExternalMemorySize() {
	        if (externalMemoryAvailable()) {
	            File path = Environment.getExternalStorageDirectory();
	            StatFs stat = new StatFs(path.getPath());
	            long blockSize = stat.getBlockSize();
	            long totalBlocks = stat.getBlockCount();
	            return totalBlocks * blockSize;
	        } else {
	            return ERROR;
	        }
	    }
	 
	    /**
	     * Integer division truncates: 3,000,000,000 bytes becomes 2929687 KiB, then 2861 MiB,
	     * formatted as "2,861MiB"; sizes below 1024 get no suffix, e.g. "512".
	     */
	    static public String formatSize(long size) {
	        String suffix = null;
	 
	        if (size >= 1024) {
	            suffix = "KiB";
	            size /= 1024;
	            if (size >= 1024) {
	                suffix = "MiB";
	                size /= 1024;
	            }
	        }
	 
	        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
	 
	        // Inserts a comma every three digits from the right; for "2861" the offset starts at
	        // 1, giving "2,861".
	        int commaOffset = resultBuffer.length() - 3;
	        while (commaOffset > 0) {
	            resultBuffer.insert(commaOffset, ',');
	            commaOffset -= 3;
	        }
	 
	        if (suffix != null)
	            resultBuffer.append(suffix);
	        return resultBuffer.toString();
	    }
	}

}
