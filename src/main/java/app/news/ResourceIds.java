/*
 * Looks up resource ids by name at runtime through reflection on the app's generated R inner
 * classes. Every lookup builds the class name as the package name plus "R$" plus the resource
 * type, then reads the named static field. On any failure it logs and returns 0, or null for
 * styleable arrays.
 */
package app.news;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

public class ResourceIds {

	private static int getResourceId(Context context, String folderName,
			String resourceName) {
		int id = 0;
		try {
			Class clazz = Class.forName(context.getPackageName() + ".R$"
					+ folderName);
			Field field = clazz.getField(resourceName);
			// The field is static, so the object passed to get is ignored; the value is parsed
			// back from its string form.
			id = Integer.parseInt(field.get(field.getName()).toString());
		} catch (Exception e) {
			Log.e("getIdByReflection error", e.getMessage());
		}
		return id;
	}

	public static int getId(Context context, String resourceName) {
		return getResourceId(context, "id", resourceName);
	}

	public static int getLayout(Context context, String resourceName) {
		return getResourceId(context, "layout", resourceName);
	}

	public static int getString(Context context, String resourceName) {
		return getResourceId(context, "string", resourceName);
	}

	public static int getStyle(Context context, String resourceName) {
		// Style names with dots map to underscored field names, so "Theme.App" is looked up as
		// "Theme_App".
		return getResourceId(context, "style", resourceName.replaceAll("\\.","_"));
	}

	public static int[] getStyleable(Context context, String resourceName) {
		int[] id = null;
		try {
			Class clazz = Class.forName(context.getPackageName() + ".R$styleable");
			Field field = clazz.getField(resourceName);
			// Styleable entries are int arrays of attribute ids, not single ints, hence the
			// separate lookup.
			id = (int[])field.get(field.getName());
		} catch (Exception e) {
			Log.e("getIdByReflection error", e.getMessage());
		}
		return id;
	}

	public static int getStyleableAttr(Context context, String styleable,String attrName) {
		// Joins the names with an underscore, so ("MyView", "color") reads field MyView_color, the
		// attribute's index within the styleable array.
		return getResourceId(context, "styleable", styleable+"_"+attrName);
	}

	public static int getDrawable(Context context, String resourceName) {
		return getResourceId(context, "drawable", resourceName);
	}

	public static int getDimen(Context context, String resourceName) {
		return getResourceId(context, "dimen", resourceName);
	}

	public static int getAttr(Context context, String resourceName) {
		return getResourceId(context, "attr", resourceName);
	}
}
