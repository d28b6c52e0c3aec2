/*
 * Reads one top-level field from a JSON string: result and sid as strings, and pgs as an int.
 */
package pingan.speech.util;

import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonResultParser {
	
	public static String parseResult(String xmlStr) {
		// An empty input, malformed JSON, a missing key or a null argument all give the default:
		// an empty string here and 0 in parsePageCount. A null argument makes equals throw inside
		// the try, so it is caught like the other cases.
		String result = "";
		try {
			if (!xmlStr.equals("")) {
				JSONTokener tokener = new JSONTokener(xmlStr);
				JSONObject joResult = new JSONObject(tokener);
				result = joResult.getString("result");
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
	}
	
	public static String parseSid(String xmlStr) {
		String result = "";
		try {
			if (!xmlStr.equals("")) {
				JSONTokener tokener = new JSONTokener(xmlStr);
				JSONObject joResult = new JSONObject(tokener);
				result = joResult.getString("sid");
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
	}
	
	public static int parsePageCount(String xmlStr) {
		int result = 0;
		try {
			if (!xmlStr.equals("")) {
				JSONTokener tokener = new JSONTokener(xmlStr);
				JSONObject joResult = new JSONObject(tokener);
				result = joResult.getInt("pgs");
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
	}
}
