/*
 * Stands in for the servers the app talks to, which are not reachable from here: the loyalty server
 * (WebCustomerLoyalty services CustomerLoyalty/* and Loyalty/ListSchemeBenefits), the
 * home-configuration host (homeModuleOrder.json), the promotions host (control_file) and the postcode
 * host (addresses). The app reaches it through the service.host system property, which keeps each
 * endpoint's path. It works in memory on a fresh copy of seed.json beside it.
 */
package loyaltyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LoyaltyServer {

    /** Path under /WebCustomerLoyalty/services/, then the request and the response envelope keys. */
    private static final String[] OPS = {
            "CustomerLoyalty/SignOn", "CustomerSignOnRequest", "CustomerSignOnResult",
            "CustomerLoyalty/GetProfile", "CustomerLoyaltyProfileRequest", "CustomerLoyaltyProfileResult",
            "CustomerLoyalty/SignUp", "CustomerSignUpRequest", "CustomerSignUpResult",
            "CustomerLoyalty/ForgottenPwd", "CustomerForgottenPwdRequest", "CustomerForgottenPwdResponse",
            "CustomerLoyalty/ListRewards", "CustomerLoyaltyListRewardsRequest", "CustomerLoyaltyListRewardsResponse",
            "CustomerLoyalty/UpdateReward", "CustomerLoyaltyUpdateRewardRequest", "CustomerLoyaltyUpdateRewardResponse",
            "CustomerLoyalty/GetProgress", "CustomerLoyaltyProgressRequest", "CustomerLoyaltyProgressResult",
            "CustomerLoyalty/UpdateProfile", "CustomerUpdateProfileRequest", "CustomerUpdateProfileResult",
            "CustomerLoyalty/ListTransactions", "CustomerListTransactionsRequest", "CustomerListTransactionsResult",
            "Loyalty/ListSchemeBenefits", "LoyaltyListSchemeBenefitsRequest", "LoyaltyListSchemeBenefitsResponse"};

    /** Member fields that signing up and updating the profile set. */
    private static final String[] EDITABLE = {"title", "forename", "surname", "email", "mobilePhone", "address1",
            "address2", "address3", "city", "county", "postcode", "countryCode", "dateOfBirth", "emailMarketing",
            "promotionalNotifications"};

    /**
     * Parsed from seed.json once per server; every answer reads and changes this tree in memory,
     * so nothing persists after stop and each server starts from the same seed.
     */
    private final JsonObject data;
    /**
     * The live members array inside data, so adding to it at sign-up also adds to data.
     */
    private final JsonArray members;
    private final HttpServer http;

    /** A refused call, with one of ServiceErrorHelper's outcome codes. */
    private static class Refusal extends RuntimeException {
        /**
         * Becomes both errorCode and outcome in the refused envelope built by call.
         */
        final String code;

        Refusal(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    private LoyaltyServer(int port) throws IOException {
        // A missing seed.json gives a null stream, and InputStreamReader then throws, so
        // construction fails before any port is bound.
        try (Reader in = new InputStreamReader(LoyaltyServer.class.getResourceAsStream("seed.json"), UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        members = data.getAsJsonArray("members");
        // Expiry dates are seeded as days from today, so the seed does not age.
        for (JsonElement m : members) {
            for (JsonElement r : m.getAsJsonObject().getAsJsonArray("rewards")) {
                JsonObject reward = r.getAsJsonObject();
                // Replaces the relative expiryDays with an ISO date-time at the end of that day,
                // the form updateReward later reads with LocalDateTime.parse; for example 3
                // becomes three days from today at 23:59:59, and a negative count seeds a reward
                // that is already expired.
                reward.addProperty("expiryDate", LocalDate.now().plusDays(reward.remove("expiryDays").getAsInt()) + "T23:59:59");
            }
        }
        // Binding only the loopback address keeps the server local; a backlog of 0 asks for the
        // system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context catches every path, and handle does all the routing.
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static LoyaltyServer start(int port) {
        try {
            // The constructor's IOException is wrapped so callers need not declare it.
            return new LoyaltyServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        // Reads the bound address, so after start(0) this gives the port the system chose.
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges still running.
        http.stop(0);
    }

    /** The stored member, live (a change shows in later answers), or null. */
    public synchronized JsonObject member(String email) {
        // Holds the same lock as handle, so a caller never sees a member halfway through a
        // request.
        return byEmail(email);
    }

    /** The home configuration served, live. */
    public synchronized JsonObject homeConfig() {
        return data.getAsJsonObject("homeConfig");
    }

    /** The member's stored reward with that serial number (its barcode), live, or null. */
    public synchronized JsonObject reward(String email, String serialNumber) {
        JsonObject m = byEmail(email);
        // No type id is passed, so only the serial number must match.
        return m == null ? null : findReward(m, serialNumber, null);
    }

    /**
     * Synchronized, so requests run one at a time against the shared tree and the lookups above
     * see no partial change.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        // The three plain hosts are matched by exact path; for a service path out stays null here
        // and the loop below fills it.
        JsonElement out = path.equals("/control/live/control_file") ? data.get("promotion")
                : path.equals("/media/assets/LoyaltyApp/homeModuleOrder.json") ? data.get("homeConfig")
                : path.equals("/addresses") ? addresses(exchange.getRequestURI().getRawQuery()) : null;
        // OPS holds triples, so the step of 3 visits each path with its request and response keys.
        for (int i = 0; i < OPS.length; i += 3) {
            if (path.equals("/WebCustomerLoyalty/services/" + OPS[i])) {
                // The op is the part after the slash: CustomerLoyalty/SignOn gives SignOn, and
                // Loyalty/ListSchemeBenefits gives ListSchemeBenefits, which answer reaches
                // through its default branch.
                out = call(OPS[i].substring(OPS[i].indexOf('/') + 1), OPS[i + 1], OPS[i + 2], body);
            }
        }
        // Any path no route matched gets a 404 with a plain-text message; everything routed,
        // refusals included, is a 200 with JSON.
        byte[] bytes = (out == null ? "Not found: " + path : out.toString()).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", out == null ? "text/plain" : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Answers a loyalty call in its envelope: the result with outcome Success, or the refusal. */
    private JsonObject call(String op, String requestKey, String resultKey, String body) {
        JsonObject result;
        try {
            // A body that is not JSON makes the parser throw, and one that parses to something
            // other than an object fails the check below, so both end as an Invalid outcome.
            JsonElement request = JsonParser.parseString(body);
            if (!request.isJsonObject() || !request.getAsJsonObject().has(requestKey)) {
                throw new Refusal("Invalid", "Expected a " + requestKey);
            }
            result = answer(op, request.getAsJsonObject().getAsJsonObject(requestKey));
            // Success is added only after answer returns, so a refusal thrown midway never carries
            // it.
            result.addProperty("outcome", "Success");
        } catch (RuntimeException e) {
            // Only unexpected exceptions are printed; refusals are normal answers.
            if (!(e instanceof Refusal)) {
                e.printStackTrace();
            }
            JsonObject details = new JsonObject();
            // An unexpected exception reports its class and message as the text and Invalid as the
            // code.
            details.addProperty("messageText", e instanceof Refusal ? e.getMessage() : e.toString());
            details.addProperty("errorCode", e instanceof Refusal ? ((Refusal) e).code : "Invalid");
            result = with("errorDetails", details);
            // The outcome repeats the error code, so clients can check outcome alone.
            result.add("outcome", details.get("errorCode"));
        }
        return with(resultKey, result);
    }

    private JsonObject answer(String op, JsonObject r) {
        switch (op) {
            case "SignOn": {
                JsonObject m = byEmail(str(r, "username"));
                // Passwords compare exactly while the email match ignores case and surrounding
                // spaces.
                if (m == null || !str(m, "password").equals(str(r, "password"))) {
                    throw new Refusal("AuthFailed", "Email or password not recognised");
                }
                // A fresh token on each sign-on replaces the last one, so byToken refuses an
                // earlier token; it is set before profile copies the member, so the reply carries
                // it.
                m.addProperty("token", UUID.randomUUID().toString());
                return profile(m);
            }
            case "GetProfile":
                return profile(byToken(r));
            case "SignUp":
                signUp(r);
                return new JsonObject();
            case "ForgottenPwd":
                if (byEmail(str(r, "username")) == null) {
                    throw new Refusal("NotFound", "No member with that email");
                }
                return new JsonObject();
            case "ListRewards":
                return with("rewards", byToken(r).get("rewards"));
            case "UpdateReward":
                // String.valueOf turns a missing targetStatus into the text null, which no allowed
                // change matches, so updateReward refuses it as Invalid.
                updateReward(findReward(byToken(r), str(r, "rewardSerialNumber"), str(r, "rewardTypeId")), String.valueOf(str(r, "targetStatus")));
                return new JsonObject();
            case "GetProgress":
                return progress(byToken(r), r);
            case "UpdateProfile": {
                JsonObject m = byToken(r), other = byEmail(str(r, "email"));
                // Keeping one's own email passes, and so does sending no email, since
                // byEmail(null) gives null.
                if (other != null && other != m) {
                    throw new Refusal("AlreadyExists", "Email already registered");
                }
                copy(r, m);
                return new JsonObject();
            }
            case "ListTransactions":
                return with("transactions", byToken(r).get("transactions"));
            default:
                return with("benefits", data.get("benefits"));
        }
    }

    /** Adds a member: the next customer number, the new-member defaults, the request's details. */
    private void signUp(JsonObject r) {
        // The email field wins over username; whichever is chosen is written back after copy, so
        // the stored email is always this one.
        String email = str(r, "email") != null ? str(r, "email") : str(r, "username");
        if (email == null || !email.contains("@") || str(r, "password") == null || str(r, "password").isEmpty()) {
            throw new Refusal("Invalid", "Email and password are required");
        } else if (byEmail(email) != null) {
            throw new Refusal("AlreadyExists", "Email already registered");
        }
        // A deep copy, so later changes to the new member leave the newMember template unchanged
        // for the next sign-up.
        JsonObject m = data.getAsJsonObject("newMember").deepCopy();
        copy(r, m);
        m.addProperty("email", email);
        long number = 0;
        for (JsonElement other : members) {
            // The customer number is one past the highest stored, compared as a number: members
            // holding 7 and 12 give 13. A member without a number makes parseLong throw, and call
            // reports that as Invalid.
            number = Math.max(number, Long.parseLong(str(other.getAsJsonObject(), "customerNumber")));
        }
        m.addProperty("customerNumber", String.valueOf(number + 1));
        JsonElement preferences = r.get("customerCommunicationPreferences");
        for (JsonElement p : preferences != null && preferences.isJsonArray() ? preferences.getAsJsonArray() : new JsonArray()) {
            // Each preference is wrapped in its own CustomerCommunicationPreference object.
            JsonObject c = p.getAsJsonObject().getAsJsonObject("CustomerCommunicationPreference");
            String type = str(c, "communicationType");
            if (str(c, "value") != null && ("EMAIL".equals(type) || "PUSH".equals(type))) {
                // Applied after copy, so these values override any emailMarketing or
                // promotionalNotifications sent directly; the value is stored as a string.
                m.addProperty(type.equals("EMAIL") ? "emailMarketing" : "promotionalNotifications", str(c, "value"));
            }
        }
        members.add(m);
    }

    /** Activates (NEW to ISSUED) or redeems (ISSUED to REDEEMED) a reward, as far as its data allows. */
    private static void updateReward(JsonObject reward, String to) {
        String from = reward == null ? null : str(reward, "status");
        // The null check must come first, since the checks after it read from; the expiry check
        // comes last, so an expired reward given a disallowed change is reported as Invalid rather
        // than expired.
        if (reward == null) {
            throw new Refusal("NoSuchRecord", "No such reward");
        } else if (from.equals("REDEEMED")) {
            throw new Refusal("AlreadyClaimed", "Reward already redeemed");
        } else if (to.equals("ISSUED") && from.equals("ISSUED")) {
            throw new Refusal("AlreadyAssigned", "Reward already active");
        } else if (!(to.equals("ISSUED") && from.equals("NEW") || to.equals("REDEEMED") && from.equals("ISSUED"))) {
            throw new Refusal("Invalid", "Cannot change a " + from + " reward to " + to);
        } else if (LocalDateTime.parse(str(reward, "expiryDate")).isBefore(LocalDateTime.now())) {
            throw new Refusal("ClaimPeriodExpired", "Reward expired");
        }
        reward.addProperty("status", to);
    }

    /**
     * The member's progress against the scheme's thresholds. Earning periods are calendar quarters;
     * the historic ones (newest first) are the quarters before the current one.
     */
    private JsonObject progress(JsonObject m, JsonObject r) {
        // The scheme is deep-copied so that removing its thresholds here leaves the stored scheme
        // whole.
        JsonObject out = data.getAsJsonObject("scheme").deepCopy(), seeded = m.getAsJsonObject("progress");
        JsonArray thresholds = (JsonArray) out.remove("thresholds"), old = seeded.getAsJsonArray("history"), history = new JsonArray();
        // Steps back to the first month of the quarter: in May, (5 - 1) % 3 is 1, so the period
        // starts on the first of April, ends on the last day of June and the next starts on the
        // first of July.
        LocalDate today = LocalDate.now(), start = today.withDayOfMonth(1).minusMonths((today.getMonthValue() - 1) % 3);
        out.add("loyaltyTierId", m.get("tierName"));
        out.add("loyaltyTierDesc", m.get("tierName"));
        out.addProperty("pointsDate", today.toString());
        out.add("pointsBalance", m.get("points"));
        out.addProperty("currentEarningPeriodStartDate", start.toString());
        out.addProperty("currentEarningPeriodEndDate", start.plusMonths(3).minusDays(1).toString());
        out.addProperty("nextEarningPeriodStartDate", start.plusMonths(3).toString());
        out.addProperty("currentRedemptionPeriodStartDate", start.toString());
        out.addProperty("nextRedemptionPeriodStartDate", start.plusMonths(3).toString());
        // Level 0 means no threshold above the first is reached, so the flag below is true from
        // level 1 on.
        int earned = seeded.get("earned").getAsInt(), level = reached(thresholds, earned);
        out.addProperty("pointsEarnedInCurrentEarningPeriod", earned);
        out.addProperty("rewardsThresholdReachedInCurrentEarningPeriod", level > 0);
        // At the top threshold, the one below it is current and the top is next.
        level = Math.min(level, thresholds.size() - 2);
        for (String prefix : new String[]{"current", "next"}) {
            // The post-increment moves level on, so the second pass reads the threshold above the
            // first.
            JsonObject t = thresholds.get(level++).getAsJsonObject();
            for (String key : new String[]{"Id", "Desc", "Value", "Points"}) {
                out.add(prefix + "RewardsThreshold" + key, t.get(key));
            }
        }
        // Without historicPeriodCount every seeded period is returned; the loop caps the count at
        // the seeded size, and a count of zero or less returns none.
        int count = r.has("historicPeriodCount") ? r.get("historicPeriodCount").getAsInt() : old.size();
        for (int i = 0; i < Math.min(count, old.size()); i++) {
            JsonObject h = old.get(i).getAsJsonObject(), period = new JsonObject();
            int points = h.get("earned").getAsInt(), reached = reached(thresholds, points);
            JsonObject t = thresholds.get(reached).getAsJsonObject();
            // The i-th seeded entry is placed i + 1 quarters before the current one, so the seed
            // must list periods newest first.
            LocalDate from = start.minusMonths(3L * (i + 1));
            // The quarter comes from the first month: January gives (1 + 2) / 3 = 1, and October
            // gives 12 / 3 = 4.
            period.addProperty("loyaltySchemePeriodId", from.getYear() + "Q" + (from.getMonthValue() + 2) / 3);
            // Uses the Month enum names, giving text such as JANUARY to MARCH followed by the
            // year.
            period.addProperty("periodDesc", from.getMonth() + " to " + from.plusMonths(2).getMonth() + " " + from.getYear());
            period.addProperty("startDate", from.toString());
            period.addProperty("endDate", from.plusMonths(3).minusDays(1).toString());
            // A period below every threshold reports NONE whatever status the seed gives it.
            period.addProperty("rewardStatus", reached == 0 ? "NONE" : str(h, "status"));
            period.add("rewardId", t.get("Id"));
            period.add("rewardDesc", t.get("Desc"));
            period.add("rewardLongDesc", t.get("LongDesc"));
            period.addProperty("rewardValue", t.get("Value").getAsDouble());
            period.addProperty("pointsEarnedInEarningPeriod", points);
            // At level 0 this still names the points of the first real threshold, the one the
            // member fell short of.
            period.add("pointsRequiredForReward", thresholds.get(Math.max(reached, 1)).getAsJsonObject().get("Points"));
            history.add(period);
        }
        JsonObject summary = with("historicPeriodData", history);
        summary.addProperty("historicPeriodCount", history.size());
        out.add("historicRewardsPeriods", summary);
        return out;
    }

    /** Index of the highest threshold the points reach. */
    private static int reached(JsonArray thresholds, int points) {
        int level = 0;
        // Threshold 0 is never tested and acts as the floor: with threshold points 0, 100 and 250,
        // 180 points give 1 and 250 give 2.
        while (level + 1 < thresholds.size() && thresholds.get(level + 1).getAsJsonObject().get("Points").getAsInt() <= points) {
            level++;
        }
        return level;
    }

    /** The seeded addresses whose postcode matches, ignoring spaces and case. */
    private JsonArray addresses(String query) {
        String postcode = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("postcode=")) {
                // The last postcode parameter wins; decoding turns plus signs and escapes into
                // spaces, which are then dropped, so ab1+2cd matches a seeded AB1 2CD.
                postcode = URLDecoder.decode(pair.substring(9), UTF_8).replaceAll("\\s", "");
            }
        }
        JsonArray found = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("addresses")) {
            // An empty or missing postcode matches nothing, rather than every address.
            if (!postcode.isEmpty() && str(a.getAsJsonObject(), "postcode").replaceAll("\\s", "").equalsIgnoreCase(postcode)) {
                found.add(a);
            }
        }
        return found;
    }

    private JsonObject byEmail(String email) {
        for (JsonElement m : members) {
            // Only the requested email is trimmed; stored emails are compared as they are,
            // ignoring case.
            if (email != null && email.trim().equalsIgnoreCase(str(m.getAsJsonObject(), "email"))) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member holding the request's token (and customer number, when one is sent). */
    private JsonObject byToken(JsonObject r) {
        String token = str(r, "token"), number = str(r, "customerNumber");
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            // A missing token never matches, even against a member that has none, so calls before
            // any sign-on are refused.
            if (token != null && token.equals(str(m, "token")) && (number == null || number.equals(str(m, "customerNumber")))) {
                return m;
            }
        }
        // Thrown rather than returning null, so every token call in answer either has a member or
        // ends as InvalidToken.
        throw new Refusal("InvalidToken", "Not signed in");
    }

    private static JsonObject findReward(JsonObject m, String serialNumber, String typeId) {
        for (JsonElement e : m.getAsJsonArray("rewards")) {
            JsonObject reward = e.getAsJsonObject();
            if (serialNumber != null && serialNumber.equals(str(reward, "rewardSerialNumber"))
                    && (typeId == null || typeId.equals(str(reward, "rewardTypeId")))) {
                return reward;
            }
        }
        return null;
    }

    /** The member as MemberProfile reads it: without password, rewards, transactions and progress. */
    private static JsonObject profile(JsonObject m) {
        // A deep copy, so removing keys here leaves the stored member untouched.
        JsonObject p = m.deepCopy();
        for (String key : new String[]{"password", "rewards", "transactions", "progress"}) {
            p.remove(key);
        }
        return p;
    }

    /** Copies the editable fields the request holds, and a new password when it sends one. */
    private static void copy(JsonObject from, JsonObject to) {
        for (String key : EDITABLE) {
            // A key sent as JSON null is skipped, so a null cannot clear a stored field.
            if (from.has(key) && !from.get(key).isJsonNull()) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        // An empty password is ignored, so a profile update that leaves it blank keeps the old
        // one.
        if (str(from, "password") != null && !str(from, "password").isEmpty()) {
            to.add("password", from.get("password"));
        }
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Returns null for both absent and JSON-null keys; a non-primitive value makes getAsString
        // throw.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
