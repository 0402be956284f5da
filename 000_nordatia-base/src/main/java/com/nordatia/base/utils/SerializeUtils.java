/*
 * Turns an object into bytes with standard Java serialization. An object that cannot be
 * serialized, such as one that holds a non-Serializable field, surfaces as an
 * IllegalArgumentException.
 */
package com.nordatia.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Java序列化
 */
public class SerializeUtils {

	public static byte[] serialize(Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalArgumentException("对象无法序列化", e);
		}
	}
}
