// Stand-in for Google's Gemini REST API (generativelanguage v1beta), so the app's AI engine can be tested
// offline. JDK only: java stubs/gemini/GeminiStandIn.java [--port N] [model ...]  (listens on 127.0.0.1)
// Replies are computed from the prompt: document-context sentences that match the question.
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class GeminiStandIn {
  static final Set<String> MODELS = new LinkedHashSet<>();
  static final Pattern PATH = Pattern.compile("/v1(?:beta)?/models/([^/:]+):(streamGenerateContent|generateContent)");
  static final Pattern OVERVIEW_Q = Pattern.compile("(?m)^[ \\t]*User:[ \\t]*(Please (?:summarize|analyze)[^\\n]*)\\n");
  static final Pattern USER = Pattern.compile("(?m)^[ \\t]*User:");
  static final String CTX = "Relevant document context:\n";
  static final Set<String> STOP = Set.of(("the and for are was were what which who whom this that these those with from into"
      + " about does did how why when where can could would should you your there their they them has have had not but"
      + " all any its tell please document pdf say says give").split(" "));

  public static void main(String[] args) throws Exception {
    int port = 8765;
    for (int i = 0; i < args.length; i++) {
      if (args[i].equals("--port") && i + 1 < args.length) port = Integer.parseInt(args[++i]);
      else if (args[i].startsWith("--port=")) port = Integer.parseInt(args[i].substring(7));
      else MODELS.add(args[i]);
    }
    if (MODELS.isEmpty()) MODELS.addAll(List.of("gemini-3.6-flash", "gemini-3.1-flash-lite", "gemini-3.5-flash-lite"));
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    server.createContext("/", GeminiStandIn::handle);
    server.setExecutor(Executors.newCachedThreadPool());
    server.start();
    System.out.println("GeminiStandIn listening on 127.0.0.1:" + server.getAddress().getPort());
    System.out.flush();
  }

  static void handle(HttpExchange ex) {
    try {
      Map<String, String> query = query(ex.getRequestURI().getRawQuery());
      Matcher m = PATH.matcher(ex.getRequestURI().getPath());
      if (!m.matches()) { error(ex, 404, "NOT_FOUND", "Requested path " + ex.getRequestURI().getPath() + " was not found."); return; }
      String key = ex.getRequestHeaders().getFirst("x-goog-api-key"), model = m.group(1);
      if ((key == null || key.isBlank()) && ((key = query.get("key")) == null || key.isBlank())) { error(ex, 400, "INVALID_ARGUMENT", "API key not valid. Please pass a valid API key."); return; }
      if (!MODELS.contains(model)) { error(ex, 404, "NOT_FOUND", "models/" + model + " is not found for API version v1beta, or is not supported for " + m.group(2) + "."); return; }
      Object body;
      try { body = new Json(new String(ex.getRequestBody().readAllBytes(), UTF_8)).parseAll(); }
      catch (RuntimeException e) { error(ex, 400, "INVALID_ARGUMENT", "Invalid JSON payload received. " + e.getMessage()); return; }
      String prompt = null;
      int images = 0;
      for (Object c : list(map(body).get("contents"))) {   // the last user turn is the prompt
        StringBuilder text = new StringBuilder();
        for (Object p : list(map(c).get("parts"))) {
          if (map(p).get("text") instanceof String s) text.append(s);
          if (map(p).get("inline_data") != null || map(p).get("inlineData") != null) images++;
        }
        if (map(c).get("role") == null || "user".equals(map(c).get("role"))) prompt = text.toString();
      }
      if (prompt == null) { error(ex, 400, "INVALID_ARGUMENT", "* GenerateContentRequest.contents: contents is not specified"); return; }
      Object gc = map(body).get("generationConfig") != null ? map(body).get("generationConfig") : map(body).get("generation_config");
      Object temp = map(gc).get("temperature");
      String reply = answer(prompt, images, model, temp instanceof BigDecimal d ? d.toPlainString() : "default");
      String tail = ",\"modelVersion\":" + q(model) + "}";
      System.err.println("GeminiStandIn: " + m.group(2) + " " + model + " images=" + images + " temperature=" + temp);
      if (m.group(2).equals("generateContent")) { send(ex, 200, chunk(reply, true) + tail); return; }
      ex.getResponseHeaders().set("Content-Type", "text/event-stream");   // served as SSE (alt=sse) in any case
      ex.sendResponseHeaders(200, 0);
      List<String> pieces = pieces(reply);
      for (int i = 0; i < pieces.size(); i++) {
        ex.getResponseBody().write(("data: " + chunk(pieces.get(i), i == pieces.size() - 1) + tail + "\n\n").getBytes(UTF_8));
        ex.getResponseBody().flush();
        Thread.sleep(20);
      }
    } catch (Exception e) {
      try { if (ex.getResponseCode() == -1) error(ex, 500, "INTERNAL", "Internal error: " + e); } catch (IOException ignored) { }
    } finally {
      ex.close();
    }
  }

  /** Builds the reply from a prompt laid out like the app's PromptBuilderImpl. */
  static String answer(String prompt, int images, String model, String temperature) {
    String p = prompt.replace("\r\n", "\n"), question, doc = "";
    int ctx = p.indexOf(CTX), u;
    Matcher om = OVERVIEW_Q.matcher(p);
    if (ctx >= 0) {   // question prompt: context, then "\n\nUser: <question>\nAssistant:"
      String rest = p.substring(ctx + CTX.length());
      doc = (u = rest.lastIndexOf("\nUser:")) >= 0 ? rest.substring(0, u) : rest;
      question = u >= 0 ? rest.substring(u + 6) : "";
    } else if (om.find()) {   // summarize/analyze prompt: the document follows the request
      question = om.group(1);
      doc = p.substring(om.end());
    } else {
      Matcher um = USER.matcher(p);
      for (u = -1; um.find(); ) u = um.end();
      question = u >= 0 ? p.substring(u) : p;
    }
    question = stripAssistant(question);
    List<String> sentences = new ArrayList<>();
    for (String s : stripAssistant(doc).replaceAll("\\[Page \\d+\\]", "\n\n").split("(?<=[.!?])\\s+|\\n\\s*\\n"))
      if (!(s = s.replaceAll("\\s+", " ").trim()).isEmpty()) sentences.add(s);
    String ql = question.toLowerCase(Locale.ROOT);
    boolean overview = Pattern.compile("\\b(summar|analy[sz]|key points|main points|overview|outline)").matcher(ql).find();
    StringBuilder out = new StringBuilder();
    List<Integer> pick = new ArrayList<>();
    if (sentences.isEmpty()) out.append("No document context was provided, so I cannot answer \"" + question + "\" from a document.");
    else if (overview) for (int i = 0; i < Math.min(3, sentences.size()); i++) pick.add(i);
    else {   // up to 3 sentences sharing the most words with the question, in document order
      Set<String> qw = wordSet(question);
      int[] score = new int[sentences.size()];
      for (int i = 0; i < score.length; i++) {
        Set<String> sw = wordSet(sentences.get(i));
        sw.retainAll(qw);
        if ((score[i] = sw.size()) > 0) pick.add(i);
      }
      pick.sort((a, b) -> score[b] != score[a] ? score[b] - score[a] : a - b);
      pick = new ArrayList<>(pick.subList(0, Math.min(3, pick.size())));
      Collections.sort(pick);
      if (pick.isEmpty()) out.append("The document does not seem to say anything about that.");
    }
    if (!pick.isEmpty()) out.append(!overview ? "According to the document:" : ql.contains("summar") ? "Summary:"
        : ql.contains("analy") ? "Analysis:" : "Key points:");
    for (int i : pick) out.append(' ').append(sentences.get(i));
    if (images > 0) out.append("\n(").append(images).append(" page image(s) received)");
    return out.append("\n\u2014 ").append(model).append(", temperature ").append(temperature).toString();
  }

  static String stripAssistant(String s) { return s.replaceFirst("\\s*Assistant:\\s*$", "").trim(); }

  static Set<String> wordSet(String s) {
    Set<String> out = new HashSet<>();
    for (String w : s.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
      if (!STOP.contains(w) && (w.length() > 2 || w.matches("\\d+")))
        out.add(w.length() > 3 && w.endsWith("s") ? w.substring(0, w.length() - 1) : w);
    return out;
  }

  /** Splits the reply into 3-5 word-aligned pieces (fewer for tiny replies) that concatenate back to it. */
  static List<String> pieces(String s) {
    List<String> toks = List.of(s.split("(?<=\\s)(?=\\S)")), out = new ArrayList<>();
    int n = toks.size(), k = Math.max(1, Math.min(Math.min(5, n), Math.max(3, n / 6)));
    for (int i = 0; i < k; i++) out.add(String.join("", toks.subList(i * n / k, (i + 1) * n / k)));
    return out;
  }

  /** A GenerateContentResponse without its closing brace. */
  static String chunk(String text, boolean last) {
    return "{\"candidates\":[{\"content\":{\"parts\":[{\"text\":" + q(text) + "}],\"role\":\"model\"}"
        + (last ? ",\"finishReason\":\"STOP\"" : "") + ",\"index\":0}]";
  }

  static void error(HttpExchange ex, int code, String status, String msg) throws IOException {
    send(ex, code, "{\"error\":{\"code\":" + code + ",\"message\":" + q(msg) + ",\"status\":" + q(status) + "}}");
  }
  static void send(HttpExchange ex, int code, String json) throws IOException {
    byte[] b = json.getBytes(UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    ex.sendResponseHeaders(code, b.length);
    ex.getResponseBody().write(b);
  }

  static Map<String, String> query(String raw) {
    Map<String, String> m = new HashMap<>();
    if (raw != null) for (String kv : raw.split("&")) {
      int e = kv.indexOf('=');
      m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), UTF_8), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), UTF_8));
    }
    return m;
  }
  static Map<?, ?> map(Object o) { return o instanceof Map<?, ?> m ? m : Map.of(); }

  static List<?> list(Object o) { return o instanceof List<?> l ? l : List.of(); }

  /** JSON string literal; non-ASCII is written as is (responses are UTF-8). */
  static String q(String s) {
    StringBuilder b = new StringBuilder("\"");
    for (char c : s.toCharArray()) {
      int k = "\"\\\n\r\t\b\f".indexOf(c);
      if (k >= 0) b.append('\\').append("\"\\nrtbf".charAt(k));
      else b.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
    }
    return b.append('"').toString();
  }

  /** Minimal JSON reader: objects -> LinkedHashMap, arrays -> ArrayList, numbers -> BigDecimal. */
  static final class Json {
    final String s;
    int i;
    Json(String s) { this.s = s; }
    Object parseAll() { Object v = value(); if (skip() < s.length()) throw err("trailing data"); return v; }

    IllegalArgumentException err(String m) { return new IllegalArgumentException(m + " at offset " + i); }
    int skip() { while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++; return i; }
    boolean eat(char c) { return skip() < s.length() && s.charAt(i) == c && ++i > 0; }
    void expect(char c) { if (!eat(c)) throw err("expected '" + c + "'"); }

    Object value() {
      if (skip() >= s.length()) throw err("unexpected end of input");
      if (eat('{')) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (!eat('}')) { do { String k = string(); expect(':'); m.put(k, value()); } while (eat(',')); expect('}'); }
        return m;
      }
      if (eat('[')) {
        List<Object> l = new ArrayList<>();
        if (!eat(']')) { do l.add(value()); while (eat(',')); expect(']'); }
        return l;
      }
      if (s.charAt(i) == '"') return string();
      for (String lit : new String[]{"true", "false", "null"})
        if (s.startsWith(lit, i)) { i += lit.length(); return lit.equals("null") ? null : Boolean.valueOf(lit); }
      int start = i;
      while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
      if (start == i) throw err("unexpected character '" + s.charAt(i) + "'");
      return new BigDecimal(s.substring(start, i));
    }

    String string() {
      expect('"');
      StringBuilder b = new StringBuilder();
      for (char c; ; ) {
        if (i >= s.length()) throw err("unterminated string");
        if ((c = s.charAt(i++)) == '"') return b.toString();
        if (c != '\\') { b.append(c); continue; }
        int k = i < s.length() ? "\"\\/bfnrt".indexOf(c = s.charAt(i++)) : -1;
        if (k >= 0) b.append("\"\\/\b\f\n\r\t".charAt(k));
        else if (c == 'u' && i + 4 <= s.length()) { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
        else throw err("bad escape");
      }
    }
  }
}
