/*
 * Stand-in for the app's backend, for runs and tests on this machine only (not the real service):
 * a GraphQL server on graphql-java and the JDK's HTTP server, bound to 127.0.0.1 at the port of
 * system property backend.port (default 8642). At start it loads the data file named by system
 * property backend.data (default stubs/backend/data.json): releases, catalogs and dollar exchange
 * rates. Users, tokens, comments, favourites and open events live in memory. Besides POST /graphql
 * it serves the exchange-rate service (GET /query, in the shape that CurrencyManager reads), the
 * StockX-/GOAT-like listing pages, the shop pages of the buy links and placeholder images (one solid
 * colour each) that the data points at.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.GraphqlErrorBuilder;
import graphql.execution.CoercedVariables;
import graphql.execution.DataFetcherExceptionHandlerResult;
import graphql.language.ArrayValue;
import graphql.language.BooleanValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.ObjectValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.language.VariableReference;
import graphql.schema.Coercing;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class BackendServer {
    /** The text the app parses (DateUtils.INITIAL_FORMAT), written in UTC. */
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();

    private static final String SCHEMA = """
            scalar Date
            scalar JSON
            scalar MongoID
            type Query {
              Releases(filter: ReleaseFilter): [Release]
              Sneakers(filter: SneakerFilter): [Sneaker]
              getPopular(type: String!, year: Int!, month: Int!): [PopularUnion]
              CommentPagination(filter: CommentFilter): CommentPagination
              Comments(subject_id: String!, timestamp: String): [Comment]
              getMyFavorites: [Favorite]
            }
            type Mutation {
              addOpenEvent(id: String!, type: String!): Boolean
              createComment(message: String!, subject_id: String!, subject_type: String!): Comment
              addFavorite(id: String!): Boolean
              removeFavorite(id: String!): Boolean
              registerUser(username: String!, email: String!, password: String!): JSON
              loginUser(email: String!, password: String!): JSON
              updateUser(username: String, email: String): JSON
            }
            input ReleaseFilter { updatedAt: JSON }
            input SneakerFilter { updatedAt: JSON }
            input CommentFilter { subject_id: String }
            union PopularUnion = Release
            type Release {
              _id: String! title: String description: String date: Date colorway: String price: JSON
              nickname: String hasUnknownDay: Boolean orderPriority: Float searchString: String
              updatedAt: Date createdAt: Date imageUrls: [String] resellUrls: [String]
              resellsizes: [ResellSize] isDeleted: Boolean buyLinks: [BuyLink]
            }
            type ResellSize {
              uri: String lowPrice: Float highPrice: Float currencyUnit: String sizeType: String sizes: [Size]
            }
            type Size { size: Float price: Float }
            type BuyLink { link: String title: String }
            type Sneaker {
              _id: String! name: String description: String date: JSON isDeleted: Boolean
              updatedAt: Date createdAt: Date colorways: [Colorway]
            }
            type Colorway { image: String nickname: String }
            type CommentPagination { count: Int }
            type Comment { message: String timestamp: Date author: User }
            type User { username: String }
            type Favorite { _id: MongoID! }
            """;

    private static HttpServer server;
    private static GraphQL graphQL;
    private static List<Map<String, Object>> releases;
    private static List<Map<String, Object>> catalogs;
    private static Map<String, Object> exchangeRates;
    /** Path on this server -> the release and the listing or buy link that a page shows. */
    private static final Map<String, Page> pages = new HashMap<>();
    /** Path on this server -> PNG bytes, made on first request for the images the data names. */
    private static final Map<String, byte[]> images = new HashMap<>();
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();
    private static final List<Comment> comments = new ArrayList<>();
    private static final List<Open> opens = new ArrayList<>();

    private static final class User {
        String id, username, email, passwordHash;
        final Set<String> favorites = new LinkedHashSet<>();
    }

    private static final class Comment {
        String subjectId, subjectType, message;
        User author;
        Instant time;
    }

    private static final class Open {
        String id, type;
        LocalDate day;
    }

    private static final class Page {
        final String kind;
        final Map<String, Object> release, item;

        Page(String kind, Map<String, Object> release, Map<String, Object> item) {
            this.kind = kind;
            this.release = release;
            this.item = item;
        }
    }

    private BackendServer() {
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in at http://127.0.0.1:" + port() + "/graphql");
        Thread.currentThread().join();
    }

    /**
     * Starts the server once per class loader. When the port is already bound (by this server
     * loaded in another class loader of the same JVM, e.g. another Robolectric sandbox), it
     * assumes the server runs and returns.
     */
    public static synchronized void start() {
        if (server != null) return;
        HttpServer created;
        try {
            created = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()), 0);
        } catch (BindException e) {
            return; // already running in this JVM
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            load(Path.of(System.getProperty("backend.data", "stubs/backend/data.json")), "http://127.0.0.1:" + port());
            graphQL = buildGraphQL();
            created.createContext("/", BackendServer::handle);
            created.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread that starts the
            // server, so a run never waits on it.
            Thread starter = new Thread(created::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = created;
        } catch (IOException | RuntimeException | InterruptedException e) {
            created.stop(0);
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    private static int port() {
        return Integer.parseInt(System.getProperty("backend.port", "8642"));
    }

    // ---- data ----

    @SuppressWarnings("unchecked")
    private static void load(Path file, String base) throws IOException {
        String text = Files.readString(file).replace("{base}", base);
        Matcher image = Pattern.compile(Pattern.quote(base) + "(/images/[\\w.-]+\\.png)").matcher(text);
        while (image.find()) images.put(image.group(1), null);
        Map<String, Object> data = GSON.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
        Instant now = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        LocalDate today = LocalDate.now();
        releases = (List<Map<String, Object>>) data.get("releases");
        for (Map<String, Object> release : releases) {
            LocalDate month = today.withDayOfMonth(1).plusMonths(number(release.remove("monthOffset")));
            int day = (int) Math.min(number(release.remove("day")), month.lengthOfMonth());
            release.put("date", month.withDayOfMonth(day).atStartOfDay(ZoneOffset.UTC).toInstant());
            stamp(release, now);
            release.putIfAbsent("hasUnknownDay", false);
            release.putIfAbsent("buyLinks", new ArrayList<>());
            release.putIfAbsent("resellsizes", new ArrayList<>());
            List<String> resellUrls = new ArrayList<>();
            for (Map<String, Object> listing : list(release.get("resellsizes"))) {
                String uri = (String) listing.get("uri");
                resellUrls.add(uri);
                pages.put(URI.create(uri).getPath(), new Page(uri.contains("goat.com") ? "goat" : "stockx", release, listing));
            }
            release.put("resellUrls", resellUrls);
            for (Map<String, Object> link : list(release.get("buyLinks"))) {
                pages.put(URI.create((String) link.get("link")).getPath(), new Page("shop", release, link));
            }
        }
        catalogs = (List<Map<String, Object>>) data.get("catalogs");
        for (Map<String, Object> catalog : catalogs) stamp(catalog, now);
        exchangeRates = (Map<String, Object>) data.get("exchangeRates");
    }

    private static void stamp(Map<String, Object> entry, Instant now) {
        entry.put("updatedAt", now.plus(Duration.ofDays(number(entry.remove("updatedDayOffset")))));
        entry.put("createdAt", now.plus(Duration.ofDays(number(entry.remove("createdDayOffset")))));
        entry.putIfAbsent("isDeleted", false);
    }

    private static long number(Object value) {
        return ((Number) value).longValue();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return (List<Map<String, Object>>) value;
    }

    private static Map<String, Object> release(String id) {
        return releases.stream().filter(r -> r.get("_id").equals(id) && !Boolean.TRUE.equals(r.get("isDeleted")))
                .findFirst().orElse(null);
    }

    // ---- GraphQL ----

    private static GraphQL buildGraphQL() {
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .scalar(scalar("Date", v -> v instanceof Instant i ? ISO.format(i) : v.toString()))
                .scalar(scalar("JSON", v -> v))
                .scalar(scalar("MongoID", Object::toString))
                .type("PopularUnion", t -> t.typeResolver(env -> env.getSchema().getObjectType("Release")))
                .type("Query", t -> t
                        .dataFetcher("Releases", env -> updatedAfter(releases, env))
                        .dataFetcher("Sneakers", env -> updatedAfter(catalogs, env))
                        .dataFetcher("getPopular", BackendServer::popular)
                        .dataFetcher("CommentPagination", env -> {
                            Map<String, Object> filter = env.getArgument("filter");
                            Object subject = filter == null ? null : filter.get("subject_id");
                            return Map.of("count", comments.stream()
                                    .filter(c -> subject == null || c.subjectId.equals(subject)).count());
                        })
                        .dataFetcher("Comments", BackendServer::comments)
                        .dataFetcher("getMyFavorites", env -> user(env).favorites.stream()
                                .map(id -> Map.of("_id", id)).collect(Collectors.toList())))
                .type("Mutation", t -> t
                        .dataFetcher("addOpenEvent", env -> {
                            Open open = new Open();
                            open.id = env.getArgument("id");
                            open.type = env.getArgument("type");
                            open.day = LocalDate.now();
                            opens.add(open);
                            return true;
                        })
                        .dataFetcher("createComment", BackendServer::createComment)
                        .dataFetcher("addFavorite", env -> {
                            User user = user(env);
                            String id = env.getArgument("id");
                            if (release(id) == null) throw new IllegalArgumentException("no such release");
                            user.favorites.add(id);
                            return true;
                        })
                        .dataFetcher("removeFavorite", env -> {
                            user(env).favorites.remove(env.<String>getArgument("id"));
                            return true;
                        })
                        .dataFetcher("registerUser", BackendServer::register)
                        .dataFetcher("loginUser", BackendServer::login)
                        .dataFetcher("updateUser", BackendServer::updateUser))
                .build();
        return GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(SCHEMA), wiring))
                // An error's message is the failure's own text, e.g. "email already used".
                .defaultDataFetcherExceptionHandler(params -> CompletableFuture.completedFuture(
                        DataFetcherExceptionHandlerResult.newResult(GraphqlErrorBuilder.newError()
                                .message(Objects.toString(params.getException().getMessage(), params.getException().toString()))
                                .path(params.getPath()).location(params.getSourceLocation()).build()).build()))
                .build();
    }

    private static GraphQLScalarType scalar(String name, Function<Object, Object> out) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object value, GraphQLContext context, Locale locale) {
                return out.apply(value);
            }

            @Override
            public Object parseValue(Object input, GraphQLContext context, Locale locale) {
                return input;
            }

            @Override
            public Object parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext context, Locale locale) {
                return literal(input, variables);
            }
        }).build();
    }

    private static Object literal(Value<?> value, CoercedVariables variables) {
        if (value instanceof StringValue v) return v.getValue();
        if (value instanceof IntValue v) return v.getValue();
        if (value instanceof FloatValue v) return v.getValue();
        if (value instanceof BooleanValue v) return v.isValue();
        if (value instanceof VariableReference v) return variables.get(v.getName());
        if (value instanceof ArrayValue v) {
            List<Object> items = new ArrayList<>();
            for (Value<?> item : v.getValues()) items.add(literal(item, variables));
            return items;
        }
        if (value instanceof ObjectValue v) {
            Map<String, Object> fields = new LinkedHashMap<>();
            v.getObjectFields().forEach(f -> fields.put(f.getName(), literal(f.getValue(), variables)));
            return fields;
        }
        return null;
    }

    /** Entries whose updatedAt is after filter.updatedAt.$gt; "0" or no filter gives all. */
    private static List<Map<String, Object>> updatedAfter(List<Map<String, Object>> entries, DataFetchingEnvironment env) {
        Map<String, Object> filter = env.getArgument("filter");
        Object updatedAt = filter == null ? null : filter.get("updatedAt");
        Instant after = instant(updatedAt instanceof Map<?, ?> m ? m.get("$gt") : null);
        return entries.stream().filter(e -> after == null || ((Instant) e.get("updatedAt")).isAfter(after))
                .collect(Collectors.toList());
    }

    /** ISO text to an instant; null, "0" and "-1" mean no bound. */
    private static Instant instant(Object value) {
        String text = value == null ? "0" : value.toString();
        if (text.equals("0") || text.equals("-1")) return null;
        try {
            return Instant.parse(text);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("not a date: " + text);
        }
    }

    /** The month's most opened items of the type, most first; only releases are held here. */
    private static List<Map<String, Object>> popular(DataFetchingEnvironment env) {
        String type = env.getArgument("type");
        int year = env.getArgument("year");
        int month = env.getArgument("month");
        Map<String, Long> counts = opens.stream()
                .filter(o -> o.type.equals(type) && o.day.getYear() == year && o.day.getMonthValue() == month)
                .collect(Collectors.groupingBy(o -> o.id, LinkedHashMap::new, Collectors.counting()));
        return counts.entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .map(e -> type.equals("Release") ? release(e.getKey()) : null)
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    /** A subject's comments, newest first, only those before timestamp unless it is "-1". */
    private static List<Map<String, Object>> comments(DataFetchingEnvironment env) {
        String subject = env.getArgument("subject_id");
        Instant before = instant(env.getArgument("timestamp"));
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.subjectId.equals(subject) && (before == null || c.time.isBefore(before))) result.add(answer(c));
        }
        return result;
    }

    private static Map<String, Object> createComment(DataFetchingEnvironment env) {
        Comment comment = new Comment();
        comment.author = user(env);
        comment.message = env.getArgument("message");
        if (comment.message.isBlank()) throw new IllegalArgumentException("empty message");
        comment.subjectId = env.getArgument("subject_id");
        comment.subjectType = env.getArgument("subject_type");
        comment.time = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        comments.add(comment);
        return answer(comment);
    }

    private static Map<String, Object> answer(Comment c) {
        return Map.of("message", c.message, "timestamp", c.time, "author", Map.of("username", c.author.username));
    }

    // ---- users ----

    private static User user(DataFetchingEnvironment env) {
        String token = env.getGraphQlContext().get("token");
        if (token == null) throw new IllegalStateException("not signed in");
        User user = tokens.get(token);
        if (user == null) throw new IllegalStateException("invalid token");
        return user;
    }

    private static String register(DataFetchingEnvironment env) {
        String username = required(env, "username"), email = required(env, "email");
        String password = env.getArgument("password");
        if (password.isEmpty()) throw new IllegalArgumentException("password required");
        checkFree(null, username, email);
        User user = new User();
        user.id = hex(12);
        user.username = username;
        user.email = email;
        user.passwordHash = hash(user.id, password);
        users.put(user.id, user);
        return signIn(user, newToken(user));
    }

    private static String login(DataFetchingEnvironment env) {
        String email = required(env, "email"), password = env.getArgument("password");
        User user = users.values().stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
        if (user == null || !user.passwordHash.equals(hash(user.id, password))) {
            throw new IllegalArgumentException("wrong email or password");
        }
        return signIn(user, newToken(user));
    }

    private static String updateUser(DataFetchingEnvironment env) {
        User user = user(env);
        String username = env.containsArgument("username") && env.getArgument("username") != null ? required(env, "username") : null;
        String email = env.containsArgument("email") && env.getArgument("email") != null ? required(env, "email") : null;
        checkFree(user, username, email);
        if (username != null) user.username = username;
        if (email != null) user.email = email;
        return signIn(user, env.getGraphQlContext().get("token"));
    }

    private static String required(DataFetchingEnvironment env, String name) {
        String value = env.getArgument(name);
        if (value == null || value.isBlank()) throw new IllegalArgumentException(name + " required");
        return value.trim();
    }

    private static void checkFree(User self, String username, String email) {
        for (User other : users.values()) {
            if (other == self) continue;
            if (email != null && other.email.equalsIgnoreCase(email)) throw new IllegalArgumentException("email already used");
            if (username != null && other.username.equalsIgnoreCase(username)) {
                throw new IllegalArgumentException("username already used");
            }
        }
    }

    private static String newToken(User user) {
        String token = hex(24);
        tokens.put(token, user);
        return token;
    }

    /** The JSON answer as JSON text in a string, so the app's toString() gives real JSON. */
    private static String signIn(User user, String token) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("token", token);
        json.put("user", Map.of("_id", user.id, "email", user.email, "username", user.username));
        return GSON.toJson(json);
    }

    private static String hex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        return HexFormat.of().formatHex(random);
    }

    private static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            String type = "text/html; charset=utf-8";
            int status = 200;
            try {
                synchronized (LOCK) {
                    Page page = pages.get(path);
                    if (path.equals("/graphql") && exchange.getRequestMethod().equals("POST")) {
                        body = graphql(exchange);
                        type = "application/json; charset=utf-8";
                    } else if (path.equals("/query")) {
                        body = exchangeRate(exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
                        type = "application/json; charset=utf-8";
                    } else if (page != null) {
                        body = page(page).getBytes(StandardCharsets.UTF_8);
                    } else if (images.containsKey(path)) {
                        body = images.computeIfAbsent(path, BackendServer::png);
                        type = "image/png";
                    } else {
                        body = "not found".getBytes(StandardCharsets.UTF_8);
                        status = 404;
                    }
                }
            } catch (RuntimeException e) {
                body = e.toString().getBytes(StandardCharsets.UTF_8);
                status = 500;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
        }
    }

    private static byte[] graphql(HttpExchange exchange) throws IOException {
        Map<String, Object> request = GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, Object> context = new HashMap<>();
        if (token != null && !token.isBlank()) context.put("token", token.replaceFirst("^Bearer ", "").trim());
        @SuppressWarnings("unchecked")
        Map<String, Object> variables = request.get("variables") instanceof Map<?, ?> v ? (Map<String, Object>) v : Map.of();
        ExecutionInput input = ExecutionInput.newExecutionInput()
                .query((String) request.get("query"))
                .operationName((String) request.get("operationName"))
                .variables(variables)
                .graphQLContext(context)
                .build();
        return GSON.toJson(graphQL.execute(input).toSpecification()).getBytes(StandardCharsets.UTF_8);
    }

    /** The dollar rate of the asked to_currency, or an answer without it for a code the table lacks. */
    private static String exchangeRate(URI uri) {
        String code = "";
        for (String parameter : Objects.requireNonNullElse(uri.getQuery(), "").split("&")) {
            if (parameter.startsWith("to_currency=")) code = parameter.substring("to_currency=".length());
        }
        // Only to_currency is read, so every rate is against the dollar and any other parameter,
        // such as from_currency, is ignored; the answer carries just the rate field, whereas the
        // public exchange-rate service whose answer shape this copies also returns the currency
        // codes and names, refresh time, time zone, bid and ask.
        Object rate = exchangeRates.get(code);
        if (rate == null) return GSON.toJson(Map.of("Error Message", "Invalid API call: no rate for " + code));
        return GSON.toJson(Map.of("Realtime Currency Exchange Rate", Map.of("5. Exchange Rate", text(rate))));
    }

    /** A page in the shape that SizeListFragment.parseStockX / parseGoat read, or a shop page. */
    private static String page(Page page) {
        // Each listing or shop page is only a title, a heading and either a few paragraphs or one
        // script holding the JSON the app reads, far less markup and data than the real sites'
        // pages carry.
        String title = escape((String) page.release.get("title"));
        String content;
        if (page.kind.equals("shop")) {
            content = "<p>" + escape((String) page.item.get("title")) + "</p><p>" + escape((String) page.release.get("colorway"))
                    + "</p><p>Retail price: $" + page.release.get("price") + "</p>";
        } else {
            List<Map<String, Object>> sizes = list(page.item.get("sizes"));
            Object json;
            if (page.kind.equals("stockx")) {
                Map<String, Object> children = new LinkedHashMap<>();
                for (Map<String, Object> size : sizes) {
                    String shoeSize = text(size.get("size"));
                    children.put(UUID.nameUUIDFromBytes((page.item.get("uri") + shoeSize).getBytes(StandardCharsets.UTF_8)).toString(),
                            Map.of("shoeSize", shoeSize, "market", Map.of("lowestAsk", size.get("price"),
                                    "lowestAskSize", shoeSize, "highestBidSize", shoeSize)));
                }
                json = Map.of("currency", page.item.get("currencyUnit"), "product", Map.of("title", page.release.get("title"),
                        "sizeLocale", page.item.get("sizeType"), "children", children,
                        "market", Map.of("lowestAsk", page.item.get("lowPrice"), "highestBid", page.item.get("highPrice"))));
                content = "<script>window.preLoaded = " + GSON.toJson(json) + "</script>";
            } else {
                String[] parts = ((String) page.item.get("uri")).split("/");
                List<Map<String, Object>> available = new ArrayList<>();
                for (Map<String, Object> size : sizes) {
                    available.add(Map.of("size", text(size.get("size")), "price_cents", cents(size.get("price"))));
                }
                json = Map.of("default_store", Map.of("product-templates", Map.of("slug_map", Map.of(parts[parts.length - 1],
                        Map.of("name", page.release.get("title"), "lowest_price_cents", cents(page.item.get("lowPrice")),
                                "formatted_available_sizes_new_v2", available)))));
                content = "<script>window.__context__ = " + GSON.toJson(json) + "</script>";
            }
        }
        return "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>";
    }

    private static String text(Object number) {
        double value = ((Number) number).doubleValue();
        return value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
    }

    private static long cents(Object price) {
        return Math.round(((Number) price).doubleValue() * 100);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain placeholder: one solid colour, picked from the image's path. */
    private static byte[] png(String path) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
