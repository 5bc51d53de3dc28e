/*
 * Stand-in for the app's catalogue server, which can't be had here. It serves a catalogue file
 * (stubs/catalog.json by default) over HTTP on 127.0.0.1 and computes every answer from it:
 * filtering by label, category and keyword, paging by limit and page, and the neighbours of a
 * product. It also serves the pictures and APK files that its answers point to.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogServer
{
	private static final String[] LINK_KEYS = { "pic_name", "img", "uface", "apk_link", "icon" };
	private final HttpServer server;
	private final JSONObject catalog;
	private final File dir;

	public CatalogServer(File catalogFile, int port) throws IOException, JSONException
	{
		dir = catalogFile.getAbsoluteFile().getParentFile();
		catalog = new JSONObject(new String(Files.readAllBytes(catalogFile.toPath()), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException
	{
		String path = ex.getRequestURI().getPath().substring(1);
		try
		{
			if (path.startsWith("pic/"))
			{
				send(ex, 200, "image/png", Files.readAllBytes(new File(dir, "pic.png").toPath()));
			} else if (path.startsWith("apk/"))
			{
				send(ex, 200, "application/vnd.android.package-archive",
						Files.readAllBytes(new File(dir, "app.apk").toPath()));
			} else
			{
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = ex.getRequestBody();
				for (int b; (b = in.read()) >= 0;)
				{
					body.write(b);
				}
				String text = body.toString("UTF-8");
				Object result = answer(path, new JSONObject(text.isEmpty() ? "{}" : text));
				JSONObject reply = new JSONObject();
				boolean none = result == null || result instanceof JSONArray && ((JSONArray) result).length() == 0;
				reply.put("code", none ? 404 : 200);
				if (!none)
				{
					reply.put("result", result);
				}
				send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
			}
		} catch (IOException | JSONException | RuntimeException e)
		{
			send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	private Object answer(String path, JSONObject req) throws JSONException
	{
		switch (path)
		{
		case "adv_list":
			return items("adverts", null, 0);
		case "index_cate":
			JSONObject cate = new JSONObject();
			cate.put("main", items("main", null, 0));
			cate.put("sub", items("sub", null, 0));
			return cate;
		case "cate_tags":
			return items("labels", "sub", req.optInt("cate_id"));
		case "bag_image_list":
			return page(items("products", "label", req.optInt("tag_id")), req);
		case "other_image_list":
			return page(items("products", "cate", req.optInt("cate_id")), req);
		case "image_search_list":
			return page(search(req.optString("keyword")), req);
		case "comment":
			return page(items("comments", "product", req.optInt("product_id")), req);
		case "more_apk":
			return items("apps", null, 0);
		case "product_info":
			return product(req);
		default:
			throw new IllegalArgumentException("no such call: " + path);
		}
	}

	/** The entries of a catalogue list, those whose key equals value when a key is given. */
	private JSONArray items(String list, String key, int value) throws JSONException
	{
		JSONArray all = catalog.getJSONArray(list);
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++)
		{
			JSONObject item = all.getJSONObject(i);
			if (key == null || item.optInt(key) == value)
			{
				out.put(withLinks(item));
			}
		}
		return out;
	}

	private JSONArray search(String keyword) throws JSONException
	{
		JSONArray all = items("products", null, 0);
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++)
		{
			if (!keyword.isEmpty() && all.getJSONObject(i).getString("name").contains(keyword))
			{
				out.put(all.getJSONObject(i));
			}
		}
		return out;
	}

	private static JSONArray page(JSONArray list, JSONObject req) throws JSONException
	{
		int limit = req.optInt("limit", 20);
		int from = (Math.max(req.optInt("page", 1), 1) - 1) * limit;
		JSONArray out = new JSONArray();
		for (int i = from; i < list.length() && i < from + limit; i++)
		{
			out.put(list.get(i));
		}
		return out;
	}

	/** One product with the ids of its neighbours in the list it was opened from (0 at an end). */
	private JSONObject product(JSONObject req) throws JSONException
	{
		JSONArray list;
		switch (req.optInt("sequenct"))
		{
		case 1:
			list = items("products", "label", req.optInt("tag_id"));
			break;
		case 2:
			list = items("products", "cate", req.optInt("cate_id"));
			break;
		default:
			list = search(req.optString("keyword"));
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < list.length(); i++)
		{
			ids.add(list.getJSONObject(i).getInt("id"));
		}
		int at = ids.indexOf(req.optInt("product_id"));
		if (at < 0)
		{
			return null;
		}
		JSONObject product = list.getJSONObject(at);
		product.put("prev", at > 0 ? ids.get(at - 1) : 0);
		product.put("next", at < ids.size() - 1 ? ids.get(at + 1) : 0);
		return product;
	}

	/** A copy of the item whose picture and file paths point back at this server. */
	private JSONObject withLinks(JSONObject item) throws JSONException
	{
		JSONObject copy = new JSONObject(item.toString());
		for (String key : LINK_KEYS)
		{
			if (copy.has(key))
			{
				copy.put(key, url() + copy.getString(key));
			}
		}
		return copy;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
