/*
 * Reads integer resources of the application at fixed ids, turning a null application, null
 * resources or a lookup failure into a quiet default.
 */
package app.news;

import android.app.Application;
import android.content.res.Resources;

/**
 * Looks up integer resources of the application by fixed ids.
 */
public class ResourceProbe {
	
	public static void probeResources(Application application) {
		if(null == application)
			return;
		Resources res = application.getResources();
		if(res == null)
			return;
		try {
			res.getInteger(0);
		} catch (Resources.NotFoundException e) {
		}
	}
	
	/**
	 * Returns true only when the lookup at its id succeeds.
	 */
	public static boolean isResourceAvailable(Application application) {
		if(null == application)
			return false;
		Resources res = application.getResources();
		if(res == null)
			return false;
		try {
			res.getInteger(-1);
			return true;
		} catch (Resources.NotFoundException e) {
			return false;
		}
	} 
	
	/**
	 * Yields the resource value, or 0 when the application or its resources are null or the id is
	 * not found, so a stored 0 and a failure look alike.
	 */
	public static int getIntegerResource(Application application) {
		if(null == application)
			return 0;
		Resources res = application.getResources();
		if(res == null)
			return 0;
		int iRet = 0;
		try {
			iRet = res.getInteger(-2);
		} catch (Resources.NotFoundException e) {
			return 0;
		}
		return iRet;
	}
}
