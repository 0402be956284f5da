/*
 * Turns a WeChat pay XML reply into a map from the root's child names to their
 * whitespace-normalised text. Elements below the first level are not read, and a repeated name
 * keeps its last value.
 */
package com.nordatia.metadata.trade.service.wechat.sdkv3;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * 微信支付应答报文解析
 */
public class XMLUtil {

	/**
	 * 把 &lt;xml&gt; 报文的一级子元素解析为 名称-文本 的Map; 空报文返回空Map, 不接受DOCTYPE
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, String> doXMLParse(String xml) throws JDOMException, IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (xml == null || xml.trim().isEmpty()) {
			return map;
		}
		SAXBuilder builder = new SAXBuilder();
		// With this feature set, a document carrying a DOCTYPE makes build throw JDOMException.
		builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element root = builder.build(new StringReader(xml)).getRootElement();
		for (Element child : (List<Element>) root.getChildren()) {
			map.put(child.getName(), child.getTextNormalize());
		}
		return map;
	}
}
