/*
 * Stand-in: the vendor's cloud state, kept in memory. One store per process (CloudStore.get()); the device SDK
 * stand-in (cn.com.broadlink.*) and the local HTTP server's routes (standin.cloud.routes.*) both read and write it.
 * It holds accounts (with password and the verification codes sent), login sessions, families with their rooms,
 * modules and devices, family invite codes, the product catalogue (read from the file named by the system property
 * "standin.products", see loadProducts) and the simulated devices on the local network (read from the file named by
 * "standin.devices": one device a line, "did, mac, pid, name, type[, parent did[, pairing]]"). A device starts with
 * its product's status. Listeners (addStatusListener) hear each change of a device's status.
 * Operations that the cloud refuses throw CloudStore.Failure with the status code the callers check.
 */
package standin.store;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CloudStore {

    // Status codes the callers test for.
    public static final int OK = 0;
    public static final int ERR_PARAM = -1000;
    public static final int ERR_ACCOUNT_EXISTS = -1005;
    public static final int ERR_WRONG_PASSWORD = -1006;
    public static final int ERR_NO_ACCOUNT = -1008;
    public static final int ERR_SESSION_INVALID = -1009;
    public static final int ERR_BAD_CODE = -1002;
    public static final int ERR_NO_FAMILY = -2000;
    public static final int ERR_NOT_IN_FAMILY = -2007;
    public static final int ERR_QRCODE_EXPIRED = -2009;
    public static final int ERR_QRCODE_INVALID = -2010;
    public static final int ERR_ALREADY_MEMBER = -2011;
    public static final int ERR_NOT_CREATOR = -2012;
    public static final int ERR_FAMILY_VERSION = -2014;
    public static final int ERR_DEVICE_OFFLINE = -3;
    public static final int ERR_DEVICE_AUTH = -7;
    public static final int ERR_TIMEOUT = -4000;
    public static final int ERR_NOT_IN_LAN = -4001;
    public static final int ERR_CANCELLED = -4002;
    public static final int ERR_SCRIPT_MISSING = -4020;
    public static final int ERR_NOT_SUPPORTED = -4025;
    /** A device refused the control (a value its product's profile has no interface for). */
    public static final int ERR_CONTROL_FAILED = -4012;

    // Device states as the SDK reports them.
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_LAN = 1;
    public static final int STATE_REMOTE = 2;
    public static final int STATE_OFFLINE = 3;

    /** A refusal of the cloud or a device: status and message as the result objects carry them. */
    public static final class Failure extends RuntimeException {
        public final int status;

        public Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public static final class Account {
        public String userid;
        public String account;
        public String phone;
        public String email;
        public String countryCode;
        public String password;
        public String nickname;
        public String sex;
        public String birthday;
        public String icon;
        /** The sign-in accounts of third parties linked to it: third type (google, apple, …) to that party's id. */
        public final Map<String, String> thirds = new LinkedHashMap<>();
        /** The host of the region server it was made on (null: made without one, found on every server). */
        public String server;
        public final long created = System.currentTimeMillis();
    }

    public static final class Session {
        public String loginsession;
        public String userid;
        public final long created = System.currentTimeMillis();
    }

    public static final class Member {
        public String userid;
        /** 0 = creator, 1 = member. */
        public int type;
    }

    public static final class Room {
        public String roomId;
        public String familyId;
        public String name;
        public int type;
        public int order;
    }

    public static final class ModuleDev {
        public String did;
        public String sdid;
        public int order;
        public String content;
    }

    public static final class Module {
        public String moduleId;
        public String familyId;
        public String roomId;
        public String name;
        public String iconPath;
        public int flag;
        public int order;
        public int moduleType;
        public int followDev;
        public int scenceType;
        public String extend;
        public final List<ModuleDev> moduleDevs = new ArrayList<>();
    }

    /** A device as the family (cloud side) records it. */
    public static final class FamilyDevice {
        public String did;
        public String sDid;
        public String familyId;
        public String roomId;
        public String mac;
        public String wifimac;
        public String pid;
        public String name;
        public int type;
        public int terminalId;
        public String aeskey;
        public int password;
        public boolean lock;
        public String extend;
        public int devicetypeflag;
        /** A device group's members as the app keeps them (its endpoint's groupdevice); the legacy app's are in extend. */
        public final List<String> groupMembers = new ArrayList<>();
    }

    public static final class Family {
        public String familyId;
        public String name;
        public String iconPath;
        public String description;
        public String creatorUserid;
        public String country;
        public String province;
        public String city;
        public String area;
        public String postcode;
        public String mailaddress;
        public double longitude;
        public double latitude;
        public int order;
        public int limit;
        public int version = 1;
        public final List<Member> members = new ArrayList<>();
        public final List<Room> rooms = new ArrayList<>();
        public final List<Module> modules = new ArrayList<>();
        public final List<FamilyDevice> devices = new ArrayList<>();

        public String versionString() {
            return String.valueOf(version);
        }
    }

    /** A simulated device on the local network, with its own state. */
    public static final class Device {
        public String did;
        public String mac;
        public String pid;
        public String name;
        public int type;
        /** did of the gateway for a sub-device, else null. */
        public String pdid;
        public String lanaddr;
        public boolean online = true;
        /** Set by pairing; the control calls must present it. */
        public String key;
        public int id;
        public int password;
        public boolean lock;
        /** Added to a gateway's list (sub-devices). */
        public boolean added;
        /** A sub-device that joined the Wi-Fi network through its gateway: it answers on the network itself too. */
        public boolean onWifi;
        /** Waits to be given the Wi-Fi network (smart config or its own hotspot); not on the network until then. */
        public boolean pairing;
        /** Was given the network by a pairing and no family holds it yet. */
        public boolean newconfig;
        public String firmware = "1";
        public String pendingFirmware;
        /** Its hardware version, the "version" value it answers. */
        public String hardware = "1";
        /** The host of the region server it reports to: the SDK's that configured or paired it (null: none named). */
        public String server;
        /** Parameter name -> value, the device's status. */
        public final Map<String, Object> status = new LinkedHashMap<>();

        public synchronized Map<String, Object> statusCopy() {
            return new LinkedHashMap<>(status);
        }
    }

    /** A category of the product catalogue. */
    public static final class Category {
        public String id;
        public String name;
    }

    /** A product of the catalogue. */
    public static final class Product {
        public String pid;
        public String name;
        public String categoryId;
        /** wifi, gateway, subdevice, irhub or group (a virtual group of devices). */
        public String kind;
        /** Its own protocol first; a gateway's then the protocols of the devices it hosts. */
        public final List<String> protocols = new ArrayList<>();
        /**
         * Interface name -> the "in" values of its profile entry: [1, v1, v2, ...] an enumeration, [2, min, max, step,
         * scale] a range, [] none (a command without a value).
         */
        public final Map<String, List<Integer>> interfaces = new LinkedHashMap<>();
        /** Group (switch or load) name -> the interfaces it controls. */
        public final Map<String, List<String>> groups = new LinkedHashMap<>();
        /** The newer firmware version the cloud offers for it, or null. */
        public String firmware;

        /** The status a new or reset device of this product has: each interface with values at its first one. */
        public Map<String, Object> initialStatus() {
            Map<String, Object> status = new LinkedHashMap<>();
            for (Map.Entry<String, List<Integer>> e : interfaces.entrySet()) {
                if (e.getValue().size() > 1) {
                    status.put(e.getKey(), e.getValue().get(1));
                }
            }
            return status;
        }
    }

    /** Hears a change of a device's status: its values before and after. */
    public interface StatusListener {
        void changed(Device device, Map<String, Object> before, Map<String, Object> after);
    }

    /** A Wi-Fi network that a device in AP mode sees. */
    public static final class WifiNetwork {
        public String ssid;
        public String password;
        public int rssi;
        public int type;
    }

    public static final String RESOURCE_SCRIPT = "script";
    public static final String RESOURCE_UI = "ui";

    /** A product's control script or UI package as the cloud serves it. */
    public static final class Resource {
        public String pid;
        public String kind;
        public String version;
        public byte[] content;
    }

    private static CloudStore instance;

    /** The app's licence and company ids as the cloud issued them (sent back in request headers). */
    public final String licenseId = UUID.randomUUID().toString();
    public final String companyId = UUID.randomUUID().toString().replace("-", "");
    /** The keys with which the account SDK signs and encrypts request bodies for the cloud. */
    public final String accountBodyKey = UUID.randomUUID().toString().replace("-", "");
    public final String accountTokenKey = UUID.randomUUID().toString().replace("-", "");

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The third-party sign-in identities (third type to its id) and the tokens issued for them. */
    private final Map<String, String> thirdIdentities = new LinkedHashMap<>();
    private final Map<String, String> thirdTokens = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Family> families = new LinkedHashMap<>();
    private final Map<String, String> inviteCodes = new LinkedHashMap<>();
    private final Map<String, Long> inviteCodeTimes = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<WifiNetwork> wifiNetworks = new ArrayList<>();
    private final Map<String, Resource> resources = new LinkedHashMap<>();
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private static final List<StatusListener> statusListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private long inviteLifetimeMs = 10 * 60 * 1000L;

    private CloudStore() {
        load("standin.products", this::loadProducts);
        load("standin.devices", this::loadDevices);
    }

    private interface Loader {
        void load(String file) throws IOException;
    }

    /** Reads the file that the system property names, if it names one. */
    private static void load(String property, Loader loader) {
        String file = System.getProperty(property);
        if (file != null && !file.isEmpty()) {
            try {
                loader.load(file);
            } catch (IOException e) {
                throw new IllegalStateException(property + ": " + file, e);
            }
        }
    }

    public static synchronized CloudStore get() {
        if (instance == null) {
            instance = new CloudStore();
        }
        return instance;
    }

    /** Drops all state; the next get() starts afresh (and reads standin.devices again). */
    public static synchronized void reset() {
        instance = null;
    }

    public String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ------------------------------------------------------------------ accounts

    /** Sends (records) a new 6-digit verification code for a phone number or email; returns it. */
    public synchronized String sendCode(String target) {
        if (target == null || target.isEmpty()) {
            throw new Failure(ERR_PARAM, "no phone or email");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        return code;
    }

    /** The last code sent to target, or null: what the user would read in the message. */
    public synchronized String lastCode(String target) {
        return codes.get(target);
    }

    /** Checks and uses up the code sent to target. */
    public synchronized void useCode(String target, String code) {
        String sent = codes.get(target);
        if (sent == null || code == null || !sent.equals(code)) {
            throw new Failure(ERR_BAD_CODE, "verification code wrong");
        }
        codes.remove(target);
    }

    public synchronized Account findAccount(String phoneOrEmail) {
        return findAccount(null, phoneOrEmail);
    }

    /**
     * The account with that phone number or e-mail on the region server of that host (each region keeps its own
     * accounts); a null server looks on every one.
     */
    public synchronized Account findAccount(String server, String phoneOrEmail) {
        if (phoneOrEmail == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (server != null && a.server != null && !server.equals(a.server)) {
                continue;
            }
            if (phoneOrEmail.equals(a.account) || phoneOrEmail.equals(a.phone) || phoneOrEmail.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountById(String userid) {
        return userid == null ? null : accounts.get(userid);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** Registers an account after checking the code sent to it; returns the new account. */
    public synchronized Account register(String phoneOrEmail, String password, String code, String countryCode,
                                         String nickname, String sex) {
        return register(null, phoneOrEmail, password, code, countryCode, nickname, sex);
    }

    /** Registers the account on the region server of that host. */
    public synchronized Account register(String server, String phoneOrEmail, String password, String code,
                                         String countryCode, String nickname, String sex) {
        if (phoneOrEmail == null || phoneOrEmail.isEmpty() || password == null || password.isEmpty()) {
            throw new Failure(ERR_PARAM, "account and password are needed");
        }
        if (findAccount(server, phoneOrEmail) != null) {
            throw new Failure(ERR_ACCOUNT_EXISTS, "account already registered");
        }
        useCode(phoneOrEmail, code);
        Account a = new Account();
        a.userid = newId();
        a.account = phoneOrEmail;
        if (phoneOrEmail.contains("@")) {
            a.email = phoneOrEmail;
        } else {
            a.phone = phoneOrEmail;
        }
        a.countryCode = countryCode;
        a.password = password;
        a.nickname = nickname == null || nickname.isEmpty() ? phoneOrEmail : nickname;
        a.sex = sex;
        a.server = server;
        accounts.put(a.userid, a);
        return a;
    }

    /** Logs in with account and password; returns the new session. */
    public synchronized Session login(String phoneOrEmail, String password) {
        return login(null, phoneOrEmail, password);
    }

    /** Logs in on the region server of that host, where the account must have been made. */
    public synchronized Session login(String server, String phoneOrEmail, String password) {
        Account a = findAccount(server, phoneOrEmail);
        if (a == null) {
            throw new Failure(ERR_NO_ACCOUNT, "account does not exist");
        }
        if (password == null || !password.equals(a.password)) {
            throw new Failure(ERR_WRONG_PASSWORD, "wrong password");
        }
        return openSession(a.userid);
    }

    /** Logs in with a verification code sent to the account instead of the password. */
    public synchronized Session loginWithCode(String phoneOrEmail, String code) {
        return loginWithCode(null, phoneOrEmail, code);
    }

    public synchronized Session loginWithCode(String server, String phoneOrEmail, String code) {
        Account a = findAccount(server, phoneOrEmail);
        if (a == null) {
            throw new Failure(ERR_NO_ACCOUNT, "account does not exist");
        }
        useCode(phoneOrEmail, code);
        return openSession(a.userid);
    }

    public synchronized Session openSession(String userid) {
        if (accountById(userid) == null) {
            throw new Failure(ERR_NO_ACCOUNT, "account does not exist");
        }
        Session s = new Session();
        s.loginsession = newId();
        s.userid = userid;
        sessions.put(s.loginsession, s);
        return s;
    }

    /** The account of a login session; throws ERR_SESSION_INVALID for an unknown or closed one. */
    public synchronized Account accountBySession(String loginsession) {
        Session s = loginsession == null ? null : sessions.get(loginsession);
        Account a = s == null ? null : accounts.get(s.userid);
        if (a == null) {
            throw new Failure(ERR_SESSION_INVALID, "login session invalid");
        }
        return a;
    }

    public synchronized boolean sessionValid(String loginsession) {
        return loginsession != null && sessions.containsKey(loginsession) && accounts.containsKey(sessions.get(loginsession).userid);
    }

    public synchronized void logout(String loginsession) {
        if (loginsession != null) {
            sessions.remove(loginsession);
        }
    }

    public synchronized void checkPassword(String userid, String password) {
        Account a = requireAccount(userid);
        if (password == null || !password.equals(a.password)) {
            throw new Failure(ERR_WRONG_PASSWORD, "wrong password");
        }
    }

    public synchronized void changePassword(String userid, String oldPassword, String newPassword) {
        checkPassword(userid, oldPassword);
        if (newPassword == null || newPassword.isEmpty()) {
            throw new Failure(ERR_PARAM, "new password empty");
        }
        requireAccount(userid).password = newPassword;
    }

    /** Sets a new password after checking the code sent to the account (forgotten password). */
    public synchronized Account resetPassword(String phoneOrEmail, String code, String newPassword) {
        return resetPassword(null, phoneOrEmail, code, newPassword);
    }

    public synchronized Account resetPassword(String server, String phoneOrEmail, String code, String newPassword) {
        Account a = findAccount(server, phoneOrEmail);
        if (a == null) {
            throw new Failure(ERR_NO_ACCOUNT, "account does not exist");
        }
        useCode(phoneOrEmail, code);
        if (newPassword == null || newPassword.isEmpty()) {
            throw new Failure(ERR_PARAM, "new password empty");
        }
        a.password = newPassword;
        return a;
    }

    /** Moves the account to a new phone number or email, checking the code sent to the new one. */
    public synchronized void changePhoneOrEmail(String userid, String newValue, String code, String countryCode) {
        Account a = requireAccount(userid);
        Account other = findAccount(newValue);
        if (other != null && other != a) {
            throw new Failure(ERR_ACCOUNT_EXISTS, "account already registered");
        }
        useCode(newValue, code);
        boolean wasAccount = a.account != null && (a.account.equals(a.phone) || a.account.equals(a.email));
        if (newValue.contains("@")) {
            if (wasAccount && a.account.equals(a.email)) a.account = newValue;
            a.email = newValue;
        } else {
            if (wasAccount && a.account.equals(a.phone)) a.account = newValue;
            a.phone = newValue;
            if (countryCode != null) a.countryCode = countryCode;
        }
    }

    public synchronized void setNickname(String userid, String nickname) {
        if (nickname == null || nickname.trim().isEmpty()) {
            throw new Failure(ERR_PARAM, "nickname empty");
        }
        requireAccount(userid).nickname = nickname;
    }

    public synchronized void setIcon(String userid, String icon) {
        requireAccount(userid).icon = icon;
    }

    /** The account a third-party login (type and id) is bound to, or null. */
    public synchronized Account findThirdAccount(String thirdType, String thirdId) {
        for (Account a : accounts.values()) {
            if (thirdType != null && thirdId != null && thirdId.equals(a.thirds.get(thirdType))) {
                return a;
            }
        }
        return null;
    }

    public synchronized void bindThirdAccount(String userid, String thirdType, String thirdId) {
        Account other = findThirdAccount(thirdType, thirdId);
        if (other != null && !other.userid.equals(userid)) {
            throw new Failure(ERR_ACCOUNT_EXISTS, "third-party account bound to another account");
        }
        requireAccount(userid).thirds.put(thirdType, thirdId);
    }

    /** Unlinks the account's sign-in account of that third party. */
    public synchronized void unbindThirdAccount(String userid, String thirdType) {
        if (thirdType == null || requireAccount(userid).thirds.remove(thirdType) == null) {
            throw new Failure(ERR_PARAM, "no such third-party account bound");
        }
    }

    /**
     * A new account for a third-party sign-in (its first use) on the region server of that host, linked to it; named
     * after the third-party identity.
     */
    public synchronized Account registerThird(String server, String thirdType, String thirdId, String nickname) {
        Account a = new Account();
        a.userid = newId();
        a.nickname = nickname == null || nickname.isEmpty() ? thirdType + " user" : nickname;
        a.server = server;
        a.thirds.put(thirdType, thirdId);
        accounts.put(a.userid, a);
        return a;
    }

    /** The stand-in third party's sign-in identity of that type (made on first ask). */
    public synchronized String thirdIdentity(String thirdType) {
        return thirdIdentities.computeIfAbsent(thirdType, t -> newId());
    }

    /** A new token the third party issues for its signed-in identity of that type. */
    public synchronized String issueThirdToken(String thirdType) {
        String token = newId();
        thirdTokens.put(token, thirdType + ":" + thirdIdentity(thirdType));
        return token;
    }

    /** The identity a token of that type was issued for; a token the third party did not issue is refused. */
    public synchronized String thirdIdOfToken(String thirdType, String token) {
        String issued = token == null ? null : thirdTokens.get(token);
        if (issued == null || !issued.startsWith(thirdType + ":")) {
            throw new Failure(ERR_PARAM, "sign-in token not issued by " + thirdType);
        }
        return issued.substring(thirdType.length() + 1);
    }

    public synchronized void deleteAccount(String userid) {
        requireAccount(userid);
        accounts.remove(userid);
        sessions.values().removeIf(s -> s.userid.equals(userid));
        for (Family f : new ArrayList<>(families.values())) {
            if (userid.equals(f.creatorUserid)) {
                families.remove(f.familyId);
            } else {
                f.members.removeIf(m -> m.userid.equals(userid));
            }
        }
    }

    private Account requireAccount(String userid) {
        Account a = accountById(userid);
        if (a == null) {
            throw new Failure(ERR_NO_ACCOUNT, "account does not exist");
        }
        return a;
    }

    // ------------------------------------------------------------------ families

    public synchronized Family createFamily(String userid, String name) {
        requireAccount(userid);
        Family f = new Family();
        f.familyId = newId();
        f.name = name;
        f.creatorUserid = userid;
        Member m = new Member();
        m.userid = userid;
        m.type = 0;
        f.members.add(m);
        families.put(f.familyId, f);
        return f;
    }

    /** The family, or ERR_NO_FAMILY. */
    public synchronized Family family(String familyId) {
        Family f = familyId == null ? null : families.get(familyId);
        if (f == null) {
            throw new Failure(ERR_NO_FAMILY, "family does not exist");
        }
        return f;
    }

    /** The family if userid is one of its members, else ERR_NO_FAMILY. */
    public synchronized Family familyOf(String userid, String familyId) {
        Family f = family(familyId);
        if (!isMember(f, userid)) {
            throw new Failure(ERR_NO_FAMILY, "not a member of this family");
        }
        return f;
    }

    public synchronized List<Family> familiesOf(String userid) {
        List<Family> list = new ArrayList<>();
        for (Family f : families.values()) {
            if (isMember(f, userid)) {
                list.add(f);
            }
        }
        return list;
    }

    public synchronized boolean isMember(Family f, String userid) {
        for (Member m : f.members) {
            if (m.userid.equals(userid)) {
                return true;
            }
        }
        return false;
    }

    /** Checks the version the caller last read; a stale one gives ERR_FAMILY_VERSION (reload and retry). */
    public synchronized void checkVersion(Family f, String version) {
        if (version != null && !version.isEmpty() && !version.equals(f.versionString())) {
            throw new Failure(ERR_FAMILY_VERSION, "family data out of date");
        }
    }

    /** Marks a change of the family; returns the new version. */
    public synchronized int touch(Family f) {
        return ++f.version;
    }

    public synchronized void deleteFamily(String userid, String familyId) {
        Family f = familyOf(userid, familyId);
        if (!userid.equals(f.creatorUserid)) {
            throw new Failure(ERR_NOT_CREATOR, "only the creator may delete the family");
        }
        families.remove(familyId);
    }

    /** A member leaves; the creator leaving deletes the family. */
    public synchronized void quitFamily(String userid, String familyId) {
        Family f = familyOf(userid, familyId);
        if (userid.equals(f.creatorUserid)) {
            families.remove(familyId);
        } else {
            f.members.removeIf(m -> m.userid.equals(userid));
            touch(f);
        }
    }

    public synchronized void removeMember(String creatorUserid, String familyId, String memberUserid) {
        Family f = familyOf(creatorUserid, familyId);
        if (!creatorUserid.equals(f.creatorUserid)) {
            throw new Failure(ERR_NOT_CREATOR, "only the creator may remove members");
        }
        f.members.removeIf(m -> m.userid.equals(memberUserid) && !memberUserid.equals(f.creatorUserid));
        touch(f);
    }

    /** A new invite code for the family (valid for a limited time). */
    public synchronized String inviteCode(String userid, String familyId) {
        familyOf(userid, familyId);
        String code = newId();
        inviteCodes.put(code, familyId);
        inviteCodeTimes.put(code, System.currentTimeMillis());
        return code;
    }

    /** The family an invite code is for; ERR_QRCODE_INVALID / ERR_QRCODE_EXPIRED otherwise. */
    public synchronized Family familyByInviteCode(String code) {
        String familyId = code == null ? null : inviteCodes.get(code);
        if (familyId == null || !families.containsKey(familyId)) {
            throw new Failure(ERR_QRCODE_INVALID, "invalid QR code");
        }
        if (System.currentTimeMillis() - inviteCodeTimes.get(code) > inviteLifetimeMs) {
            throw new Failure(ERR_QRCODE_EXPIRED, "QR code expired");
        }
        return families.get(familyId);
    }

    public synchronized void setInviteLifetimeMs(long ms) {
        inviteLifetimeMs = ms;
    }

    /** Joins the family of an invite code. */
    public synchronized Family joinFamily(String userid, String code) {
        requireAccount(userid);
        Family f = familyByInviteCode(code);
        if (isMember(f, userid)) {
            throw new Failure(ERR_ALREADY_MEMBER, "already a member");
        }
        Member m = new Member();
        m.userid = userid;
        m.type = 1;
        f.members.add(m);
        touch(f);
        return f;
    }

    // ------------------------------------------------------------------ rooms

    public synchronized Room addRoom(Family f, String name, int type, int order) {
        Room r = new Room();
        r.roomId = newId();
        r.familyId = f.familyId;
        r.name = name;
        r.type = type;
        r.order = order;
        f.rooms.add(r);
        touch(f);
        return r;
    }

    public synchronized Room room(Family f, String roomId) {
        for (Room r : f.rooms) {
            if (r.roomId.equals(roomId)) {
                return r;
            }
        }
        return null;
    }

    public synchronized void deleteRoom(Family f, String roomId) {
        f.rooms.removeIf(r -> r.roomId.equals(roomId));
        for (Module m : f.modules) {
            if (roomId.equals(m.roomId)) {
                m.roomId = null;
            }
        }
        touch(f);
    }

    // ------------------------------------------------------------------ modules

    public synchronized Module module(Family f, String moduleId) {
        for (Module m : f.modules) {
            if (m.moduleId.equals(moduleId)) {
                return m;
            }
        }
        return null;
    }

    /** Adds a module (and the devices it needs) to the family; the module gets a new id. */
    public synchronized Module addModule(Family f, Module m, List<FamilyDevice> devs) {
        if (m.roomId != null && !m.roomId.isEmpty() && room(f, m.roomId) == null) {
            throw new Failure(ERR_PARAM, "room does not exist");
        }
        if (devs != null) {
            for (FamilyDevice d : devs) {
                putFamilyDevice(f, d);
            }
        }
        m.moduleId = newId();
        m.familyId = f.familyId;
        f.modules.add(m);
        touch(f);
        return m;
    }

    public synchronized Module modifyModule(Family f, Module changed) {
        Module m = module(f, changed.moduleId);
        if (m == null) {
            throw new Failure(ERR_NOT_IN_FAMILY, "module does not exist");
        }
        int i = f.modules.indexOf(m);
        changed.familyId = f.familyId;
        f.modules.set(i, changed);
        touch(f);
        return changed;
    }

    public synchronized void deleteModule(Family f, String moduleId) {
        if (!f.modules.removeIf(m -> m.moduleId.equals(moduleId))) {
            throw new Failure(ERR_NOT_IN_FAMILY, "module does not exist");
        }
        touch(f);
    }

    // ------------------------------------------------------------------ family devices

    public synchronized FamilyDevice familyDevice(Family f, String did) {
        for (FamilyDevice d : f.devices) {
            if (d.did.equals(did)) {
                return d;
            }
        }
        return null;
    }

    /** Adds or replaces a device record of the family. */
    public synchronized void putFamilyDevice(Family f, FamilyDevice d) {
        if (d == null || d.did == null) {
            return;
        }
        // A sub-device's record has its gateway's did and its own sDid: it stands beside the gateway's record.
        f.devices.removeIf(old -> old.did.equals(d.did) && java.util.Objects.equals(subDid(old), subDid(d)));
        d.familyId = f.familyId;
        f.devices.add(d);
    }

    private static String subDid(FamilyDevice d) {
        return d.sDid == null || d.sDid.isEmpty() || d.sDid.equals(d.did) ? null : d.sDid;
    }

    /** Removes a device and the modules that use it; ERR_NOT_IN_FAMILY when the family does not hold it. */
    public synchronized void removeFamilyDevice(Family f, String did) {
        if (!f.devices.removeIf(d -> d.did.equals(did) || did.equals(d.sDid))) {
            throw new Failure(ERR_NOT_IN_FAMILY, "device is not in the family");
        }
        f.modules.removeIf(m -> {
            for (ModuleDev md : m.moduleDevs) {
                if (did.equals(md.did) || did.equals(md.sdid)) return true;
            }
            return false;
        });
        touch(f);
    }

    /** The ids of the given devices that some family already holds. */
    public synchronized List<String> configuredDids(List<String> dids) {
        List<String> list = new ArrayList<>();
        if (dids == null) {
            return list;
        }
        for (String did : dids) {
            for (Family f : families.values()) {
                if (familyDevice(f, did) != null) {
                    list.add(did);
                    break;
                }
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ product catalogue

    /**
     * Reads the catalogue; '#' starts a comment. "category, id, name" lines name the categories; "product, pid, name,
     * category id, kind, protocols, interfaces, groups, firmware" lines the products: protocols separated by spaces
     * (its own first); interfaces separated by spaces, each "name:v1/v2/..." (an enumeration), "name:min-max" (a
     * range) or "name" (no value); groups separated by ';', each "name=interface+interface"; firmware the newer
     * version offered (may be empty).
     */
    public synchronized void loadProducts(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String l = line.trim();
            if (l.isEmpty() || l.startsWith("#")) {
                continue;
            }
            String[] p = l.split("\\s*,\\s*", -1);
            if (p[0].equals("category") && p.length >= 3) {
                Category c = new Category();
                c.id = p[1];
                c.name = p[2];
                categories.put(c.id, c);
            } else if (p[0].equals("product") && p.length >= 9) {
                Product d = new Product();
                d.pid = p[1];
                d.name = p[2];
                d.categoryId = p[3];
                d.kind = p[4];
                d.protocols.addAll(java.util.Arrays.asList(p[5].split("\\s+")));
                for (String intf : p[6].split("\\s+")) {
                    if (!intf.isEmpty()) {
                        d.interfaces.put(intf.split(":")[0], inValues(intf.contains(":") ? intf.substring(intf.indexOf(':') + 1) : ""));
                    }
                }
                for (String group : p[7].split("\\s*;\\s*")) {
                    if (group.contains("=")) {
                        d.groups.put(group.substring(0, group.indexOf('=')).trim(),
                                java.util.Arrays.asList(group.substring(group.indexOf('=') + 1).trim().split("\\s*\\+\\s*")));
                    }
                }
                d.firmware = p[8].isEmpty() ? null : p[8];
                products.put(d.pid, d);
            } else {
                throw new IOException("bad catalogue line (category, id, name / product, pid, name, category, kind, "
                        + "protocols, interfaces, groups, firmware): " + line);
            }
        }
    }

    /** "a/b/c" -> [1, a, b, c]; "min-max" -> [2, min, max, 1, 1]; "" -> []. */
    private static List<Integer> inValues(String values) {
        List<Integer> in = new ArrayList<>();
        if (values.matches("-?\\d+--?\\d+")) {
            int dash = values.indexOf('-', 1);
            in.addAll(java.util.Arrays.asList(2, Integer.parseInt(values.substring(0, dash)),
                    Integer.parseInt(values.substring(dash + 1)), 1, 1));
        } else if (!values.isEmpty()) {
            in.add(1);
            for (String v : values.split("/")) {
                in.add(Integer.parseInt(v));
            }
        }
        return in;
    }

    public synchronized Product product(String pid) {
        return pid == null ? null : products.get(pid);
    }

    public synchronized List<Product> products() {
        return new ArrayList<>(products.values());
    }

    public synchronized Category category(String id) {
        return id == null ? null : categories.get(id);
    }

    // ------------------------------------------------------------------ simulated LAN devices

    /**
     * Reads simulated devices: one a line, "did, mac, pid, name, type[, parent did[, pairing]]" ("pairing": the device
     * waits to be paired); '#' starts a comment.
     */
    public synchronized void loadDevices(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String l = line.trim();
            if (l.isEmpty() || l.startsWith("#")) {
                continue;
            }
            String[] p = l.split("\\s*,\\s*");
            if (p.length < 5) {
                throw new IOException("bad device line (did, mac, pid, name, type): " + line);
            }
            Device d = new Device();
            d.did = p[0];
            d.mac = p[1];
            d.pid = p[2];
            d.name = p[3];
            d.type = Integer.parseInt(p[4]);
            d.pdid = p.length > 5 && !p[5].isEmpty() ? p[5] : null;
            d.pairing = p.length > 6 && p[6].equals("pairing");
            d.lanaddr = "192.168.1." + (devices.size() + 2);
            addDevice(d);
        }
    }

    /** Adds a simulated device; one without a status starts with its product's. */
    public synchronized void addDevice(Device d) {
        Product product = product(d.pid);
        if (d.status.isEmpty() && product != null) {
            d.status.putAll(product.initialStatus());
        }
        devices.put(d.did, d);
    }

    public synchronized Device device(String did) {
        return did == null ? null : devices.get(did);
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices.values());
    }

    /** Devices that answer on the network themselves (no gateway, or joined the Wi-Fi through it), not pairing. */
    public synchronized List<Device> lanDevices() {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if ((d.pdid == null || d.onWifi) && !d.pairing) list.add(d);
        }
        return list;
    }

    /** The first online device waiting to be paired, or null. */
    public synchronized Device pairingDevice() {
        for (Device d : devices.values()) {
            if (d.pairing && d.online) return d;
        }
        return null;
    }

    /** A pairing device is given the network: it joins it as newly configured, reporting to that host's server. */
    public synchronized void configure(Device d, String server) {
        d.pairing = false;
        d.newconfig = true;
        d.server = server;
    }

    /** Sub-devices of a gateway. */
    public synchronized List<Device> subDevices(String gatewayDid) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (gatewayDid != null && gatewayDid.equals(d.pdid)) list.add(d);
        }
        return list;
    }

    /**
     * Pairs with a device: it hands out its key and id (new ones after a reset), which control must present, and
     * then reports to the region server of that host.
     */
    public synchronized Device pair(String did, String server) {
        Device d = reachable(did);
        if (d.key == null) {
            d.key = newId().substring(0, 32);
            d.id = 1 + random.nextInt(0xFFFF);
            d.server = server;
        }
        return d;
    }

    /** The device if it is known and online, else ERR_NOT_IN_LAN / ERR_DEVICE_OFFLINE. */
    public synchronized Device reachable(String did) {
        Device d = device(did);
        if (d == null) {
            throw new Failure(ERR_NOT_IN_LAN, "device not found on the local network");
        }
        if (!d.online || (d.pdid != null && device(d.pdid) != null && !device(d.pdid).online)) {
            throw new Failure(ERR_DEVICE_OFFLINE, "device offline");
        }
        return d;
    }

    /**
     * STATE_LAN for a device that answers, STATE_OFFLINE for one that is off or not in the simulated set; a family's
     * device group (type flag 2) answers when one of its members does (the app's members, or the legacy app's in its
     * extend).
     */
    public synchronized int state(String did) {
        if (device(did) == null) {
            for (Family f : families.values()) {
                FamilyDevice group = familyDevice(f, did);
                if (group != null && group.devicetypeflag == 2) {
                    for (String member : group.groupMembers) {
                        if (state(member) == STATE_LAN) {
                            return STATE_LAN;
                        }
                    }
                }
                if (group != null && group.devicetypeflag == 2 && group.extend != null) {
                    com.alibaba.fastjson.JSONArray members = com.alibaba.fastjson.JSON.parseObject(group.extend).getJSONArray("groupdevice");
                    for (int i = 0; members != null && i < members.size(); i++) {
                        if (state(members.getJSONObject(i).getString("did")) == STATE_LAN) {
                            return STATE_LAN;
                        }
                    }
                }
            }
            return STATE_OFFLINE;
        }
        try {
            reachable(did);
            return STATE_LAN;
        } catch (Failure f) {
            return STATE_OFFLINE;
        }
    }

    public synchronized void setOnline(String did, boolean online) {
        Device d = device(did);
        if (d != null) d.online = online;
    }

    /** Reads the device's values for params (all known ones when params is empty). */
    public synchronized Map<String, Object> readStatus(String did, List<String> params) {
        Device d = reachable(did);
        Map<String, Object> out = new LinkedHashMap<>();
        if (params == null || params.isEmpty()) {
            out.putAll(d.status);
        } else {
            for (String p : params) {
                if (d.status.containsKey(p)) out.put(p, d.status.get(p));
                else if (p.equals("version")) out.put(p, d.hardware);
            }
        }
        return out;
    }

    /**
     * Writes values into the device's status; returns the status after the change, which the listeners hear (outside
     * the store's lock, so that they may take their own). A device of a catalogue product refuses a value its profile
     * has no interface for, and changes nothing. A batch control ("bcctrl", the dids of a one-key control's batch)
     * that comes with the values is taken, and the values are applied.
     */
    public Map<String, Object> writeStatus(String did, Map<String, Object> values) {
        Device d;
        Map<String, Object> before;
        Map<String, Object> after;
        values = new LinkedHashMap<>(values);
        values.remove("bcctrl");
        synchronized (this) {
            d = reachable(did);
            Product product = product(d.pid);
            for (String param : values.keySet()) {
                if (product != null && !product.interfaces.containsKey(param)) {
                    throw new Failure(ERR_CONTROL_FAILED, "the device has no " + param);
                }
            }
            before = new LinkedHashMap<>(d.status);
            d.status.putAll(values);
            after = new LinkedHashMap<>(d.status);
        }
        for (StatusListener l : statusListeners) {
            l.changed(d, before, after);
        }
        return after;
    }

    /** Listeners stay for the process, across reset(). */
    public static void addStatusListener(StatusListener l) {
        statusListeners.add(l);
    }

    /** A device reset: its status goes back to its product's, its key and binding are cleared. */
    public synchronized void resetDevice(String did) {
        Device d = reachable(did);
        d.status.clear();
        if (product(d.pid) != null) {
            d.status.putAll(product(d.pid).initialStatus());
        }
        d.key = null;
        d.id = 0;
        d.added = false;
        d.onWifi = false;
        for (Family f : families.values()) {
            f.devices.removeIf(x -> x.did.equals(did));
        }
    }

    // ------------------------------------------------------------------ Wi-Fi around the devices

    /** A network is seen once: joining it again replaces the earlier entry of that name. */
    public synchronized WifiNetwork addWifiNetwork(String ssid, String password, int rssi, int type) {
        wifiNetworks.removeIf(x -> x.ssid.equals(ssid));
        WifiNetwork w = new WifiNetwork();
        w.ssid = ssid;
        w.password = password;
        w.rssi = rssi;
        w.type = type;
        wifiNetworks.add(w);
        return w;
    }

    public synchronized List<WifiNetwork> wifiNetworks() {
        return new ArrayList<>(wifiNetworks);
    }

    // ------------------------------------------------------------------ product resources

    public synchronized Resource putResource(String pid, String kind, String version, byte[] content) {
        Resource r = new Resource();
        r.pid = pid;
        r.kind = kind;
        r.version = version;
        r.content = content;
        resources.put(kind + "/" + pid, r);
        return r;
    }

    public synchronized Resource resource(String pid, String kind) {
        return resources.get(kind + "/" + pid);
    }

    /** Keeps an uploaded picture (an account's icon); returns its id. */
    public synchronized String putPicture(byte[] content) {
        String id = newId();
        pictures.put(id, content);
        return id;
    }

    public synchronized byte[] picture(String id) {
        return pictures.get(id);
    }

    public synchronized Resource requireResource(String pid, String kind) {
        Resource r = resource(pid, kind);
        if (r == null) {
            throw new Failure(ERR_SCRIPT_MISSING, "no " + kind + " for product " + pid);
        }
        return r;
    }

    public synchronized List<String> familyIds() {
        return Collections.unmodifiableList(new ArrayList<>(families.keySet()));
    }
}
