/*
 * Base for request parameter objects that turns the fields of the whole class hierarchy into an
 * array of AIGetParams, or into a query string, by reflection. Every instance carries fields
 * serialized as "version" and "os". generateParams takes the key from SerializedName, skips fields
 * whose Expose says serialize=false, and uses the field's EncryptValue or else the caller's
 * default encryption. A SpecialMapDecor field is expanded into one entry per map key.
 */
package com.network.networkmanager.network.model.req;

import android.text.TextUtils;

import com.google.gson.SpecialMapDecor;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.AIGetParams;
import com.network.networkmanager.network.EncryptValue;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AIBaseReqParam extends AIReqParam {

	private static final long serialVersionUID = 3528686773594979460L;
	@SerializedName(value = "version")
	private String mVersion = "16";
	@SerializedName(value = "os")
	private String mOS = "android";

	public AIBaseReqParam() {

	}

	/**
	 * Recursively collects declared fields up to Object. A class's own fields come before those of
	 * each ancestor, so for AIGetReqParam the order is its own fields, then AIBaseReqParam's, then
	 * AIReqParam's. Static and private fields are included, and callers filter them.
	 */
	private Field[] getFields(Class clazz) {
		Field[] parentFields;
		Field[] selfFields = clazz.getDeclaredFields();
		Class parentClazz = clazz.getSuperclass();
		if (parentClazz != null) {
			parentFields = getFields(parentClazz);
		} else
			return selfFields;

		Field[] fields = new Field[parentFields.length + selfFields.length];
		System.arraycopy(selfFields, 0, fields, 0, selfFields.length);
		System.arraycopy(parentFields, 0, fields, selfFields.length,
				parentFields.length);
		return fields;
	}

	/**
	 * 如果自定义的param中的字段没有配置加密注解，则采用默认的加密方式
	 * 
	 * @param defaultEncrypt
	 *            默认的字段加密方式
	 */
	public AIGetParams[] generateParams(EncryptValue.Encrypt defaultEncrypt) {
		Field[] fields = getFields(this.getClass());
		List<AIGetParams> listParams = new ArrayList<AIGetParams>();
		List<Annotation> listAnnotation = new ArrayList<Annotation>();
		for (Field field : fields) {
			field.setAccessible(true);
			int mod = field.getModifiers();
			if (!Modifier.isStatic(mod)) {
				Class type = field.getType();
				// The check is an exact type match. Map entries always use defaultEncrypt, and
				// values go through String.valueOf, so a null value becomes the text "null".
				if (SpecialMapDecor.class == type) {
					try {
						SpecialMapDecor decor = (SpecialMapDecor) field.get(this);
						if (decor != null) {
							Set<String> keys = decor.keySet();
							for (String key : keys) {
								if (!("shadow$_klass_".equals(key) || "shadow$_monitor_".equals(key))) {
									listParams.add(new AIGetParams(key, String.valueOf(decor.get(key)), defaultEncrypt));
								}
							}
						}
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				} else {
					Annotation aExpose = field.getAnnotation(Expose.class);
					// Only serialize=false excludes a field; deserialize is never checked. For
					// example, mTimeOut in AIGetReqParam is dropped here.
					if (aExpose != null && !((Expose) aExpose).serialize()) {
						continue;
					}
					String requestKey;
					Annotation a = field.getAnnotation(SerializedName.class);
					if (a == null)
						requestKey = field.getName();
					else
						requestKey = ((SerializedName) a).value();
					Annotation sAnnotation = field.getAnnotation(EncryptValue.class);
					EncryptValue.Encrypt encrypt = sAnnotation == null ? defaultEncrypt : ((EncryptValue) sAnnotation).value();
					try {
						Class objectType = field.getType();
						// A null String field stays null, while other types go through
						// String.valueOf, so a null Integer becomes "null" and an int 5 becomes
						// "5".
						String fieldStr = objectType == String.class ? (String) field.get(this) : String
								.valueOf(field.get(this));

						// 跳过运行时注入的字段和内部类对外部类的引用
						if (!("shadow$_klass_".equals(requestKey)
								|| "shadow$_monitor_".equals(requestKey)
								|| (!TextUtils.isEmpty(requestKey) && requestKey
										.startsWith("this$")))) {
							listParams.add(new AIGetParams(requestKey, fieldStr,
									encrypt));
						}
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return listParams.toArray(new AIGetParams[listParams.size()]);
	}

	public String getmOS() {
		return mOS;
	}

	public String getmVersion() {
		return mVersion;
	}

	public void setmOS(String mOS) {
		this.mOS = mOS;
	}

	public void setmVersion(String mVersion) {
		this.mVersion = mVersion;
	}

	@Override
	public String toString() {
		// Builds "?key=value&..." from every non-null field, including statics other than those
		// named serialVersionUID or TAG, and ignores Expose and EncryptValue. A plain instance
		// therefore yields version=16, os=android and the static HTTP_TIME_OUT=30000, in the order
		// getDeclaredFields returns them.
		Field[] fields = getFields(this.getClass());
		StringBuilder builder = new StringBuilder("?");
		try {
			for (Field field : fields) {
				field.setAccessible(true);
				Object object = field.get(this);
				String requestKey;
				Annotation a = field.getAnnotation(SerializedName.class);
				if (a == null)
					requestKey = field.getName();
				else
					requestKey = ((SerializedName) a).value();
				if (object != null && !"serialVersionUID".equals(requestKey)
						&& !"TAG".equals(requestKey)
						&& !"getRespClass".equals(requestKey)) {
					builder.append(requestKey);
					builder.append("=");
					builder.append(object);
					builder.append("&");
				}
			}
			// Removes the trailing "&". If no field qualified, it removes the "?" instead, and the
			// result is an empty string.
			builder.deleteCharAt(builder.length() - 1);
		} catch (IllegalAccessException e) {

		}
		// Only spaces are escaped; all other characters pass through unencoded.
		return builder.toString().replace(" ", "%20");
    }
}
