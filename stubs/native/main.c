/*
 * Stand-in for the native protocol engine (library "main", loaded by
 * com.yx.corelib.core.ProtocolJNI) and for the per-vehicle protocol libraries whose path
 * registerCallBack / registerDeviceInfoCallBack are given (libprotocol.so, libReadVIN.so,
 * libDeviceInformation.so, libDeviceUpdate.so, ...). Those can't be had. This library talks to
 * no vehicle: it answers from a simulated vehicle described in a plain text file. The VDI it
 * reaches as the engine does, through the registered DataService's link (send and recv): the
 * device information is asked of the VDI, and a firmware upgrade is sent to it.
 *
 * The file is named by the Java system property "vehicle.file" (read through JNI at every
 * call; the file is loaded again when that path, or the file's size or time, changes). With no
 * property, or a file that can't be read or has a bad line (the reason goes to stderr), there is
 * no vehicle: every call that needs one times out (result 2).
 *
 * Vehicle file: one entry a line, fields separated by blanks; the last field of an entry takes
 * the rest of the line. Blank lines and lines starting with '#' are skipped.
 *   vin BCM_VIN [ECU_VIN]          the VINs the vehicle reports ("-" = none stored)
 *   absent SYSTEM...               systems (menu IDs) this vehicle is not fitted with
 *   system NAME                    starts a system (ECU); NAME is its menu ID; the ecu, dtc,
 *                                  live and function lines below belong to it
 *   ecu ID VALUE                   ECU information (ID decimal for the ECU info screens)
 *   dtc CODE current|history [KEY...]
 *                                  a stored DTC; its status value is DTC_BIT0_TRUE (current) or
 *                                  DTC_BIT0_FALSE (history), then the KEYs, joined with ','
 *   live ID VALUE                  a live value (ID decimal, as the data stream screens need)
 *   freeze CODE ID VALUE           a value of the freeze frame stored with DTC CODE (ID decimal)
 *   function NAME KIND [ARG]       what the Main.xml function NAME does, KIND one of:
 *       ok       success, empty body
 *       ecu      the system's ECU information as ID/value pairs
 *       dtc      the system's DTCs as ID/value pairs (code / status value)
 *       count    the system's DTC count: one 2-byte big-endian field; result 0x14 (no such
 *                module) when the system is listed as absent
 *       clear    drops the system's history DTCs (current ones stay: the fault is still there)
 *       live     the system's live values as ID/value pairs; when the call carries a
 *                data_stream_id list, only the listed IDs the system has, in that order
 *       list     the blank-separated words of ARG, one field each
 *       jump     success with the jump flag set and ARG as the jump label
 *       tip      success with tip state 1 and ARG as the note
 *       push     ARG is "ENABLE DISABLE [COLOR BOLD TEXT]": pushes frames (replies with this
 *                layout) to DataService.updateUI on the registered service, as the urea pump
 *                and NOx screens take them: 2 = the system's live values as ID/value pairs,
 *                3 = one live-state line (fields COLOR, BOLD, TEXT; only when TEXT is given;
 *                COLOR 0 black, 1 red, 2 green, BOLD 1 bold, TEXT plain ASCII such as a
 *                string-table key of the system),
 *                4 = control state (fields ENABLE, DISABLE: comma lists of control keys, "-"
 *                for none); then success, empty body
 *       echo     the blank-separated words of ARG, then the call's parameters, one field each
 *       freeze   parameter 1 is a row of the dtc kind's list (0 first): the freeze frame of that
 *                DTC as ID/value pairs; failure (result 0) when there is no such row
 *       antitheft asks the anti-theft server for the password of the vehicle's first VIN
 *                through DataService.getAntiTheftPass (request field VIN); its answer's records
 *                (2-digit length + key, 2-digit length + value) become the body's ID/value
 *                pairs; with a PASSWORD: success and tip state 1 with the note "ARG:PASSWORD"
 *                (ARG a string-table key of the system), else failure and tip state 1 with the
 *                RESULT as the note
 *   ecu, dtc and live lines before the first system line make an unnamed system. A function line
 *   before the first system line serves the whole vehicle and acts on the current system; one
 *   inside a system block serves that system, and calling it makes that system the current one
 *   (the first system is current at load). A name is looked up in the current system first,
 *   then in the whole-vehicle lines, then in the systems in file order. An unknown name times
 *   out.
 *
 * Names the app itself uses (not looked up in the file):
 *   stopCallProtocol, callProtocolIdle, quit_system   success, empty body (no vehicle needed)
 *   read_VIN       with libReadVIN_Only.so registered: one 34-byte field, BCM VIN then ECU VIN,
 *                  17 bytes each, zero-filled when not stored; otherwise one field with the first
 *                  stored VIN (empty body when none)
 *   read_Car_CFG   one field per absent system
 *   Car_CLDTC      parameter 1 lists systems "A,B" (all when empty): their history DTCs are
 *                  dropped; body "END" when none of them holds a DTC any more, else one field
 *                  per listed system still holding one
 *   App_Upgrade    (no vehicle needed) parameter 1 is a folder; its firmware file written last,
 *                  named VERSION_update.bin as the app stores one, is sent to the VDI: command 08
 *                  with the file's size (4 bytes, big-endian) and VERSION, then 09 commands of up to
 *                  1024 bytes of it, each acknowledged, with DataService.updateUI(0, file name)
 *                  and updateUI(1, percent) on the registered service; result 0 when the folder
 *                  has no firmware file, time-out when the VDI does not acknowledge
 *   readDeviceInfo (on the service given to registerDeviceInfoCallBack; no vehicle needed)
 *                  GetInfo_ID asks the VDI for the fact ID, GetInfo_ALL for every one, as ID/value
 *                  pairs in the order of the DeviceInformation string table: ProductName,
 *                  ProductSN (command 02), HardVersion (03), BootVersion (05), ProductionDate,
 *                  AppVersion (06), ChipNum (07). The VDI has no command for ProductName and
 *                  ProductionDate: GetInfo_ALL gives them empty. Time-out when the VDI does not
 *                  answer or ID is none of these.
 *
 * A VDI command is a frame: C4, its length (2 bytes, big-endian), the command, its data and the
 * sum of the frame's other bytes. The VDI acknowledges one with 00 00 05 00 05; a read command's
 * answer then goes on with 2 length bytes and the value in ASCII (DataService's link takes the
 * rest of the VDI's frame off).
 *
 * Input buffer (pData): 4-byte little-endian parameter count, then per parameter a 4-byte
 * little-endian length (counting a trailing 0) and the text.
 * Reply (set with resultData.setByteArray): byte 0 result (1 ok, 2 time-out, 0 failure, 0x14 no
 * such module), byte 1 jump flag, byte 2 tip state, bytes 3-6 frame length (big-endian), 2-byte
 * jump label length + label, 2-byte note length + note, then the body: fields of 2-byte
 * big-endian length + bytes (an ID/value pair is two fields). callInterface and readDeviceInfo
 * return the frame length. initProtocolConfig only checks a block's layout (1 when sound).
 *
 * From Java it calls: ByteArray.setByteArray([B)V, DataService.updateUI(I[BI)I (App_Upgrade
 * and push only), DataService.getAntiTheftPass(Ljava/util/HashMap;)[B (antitheft only),
 * DataService.send([BI)I and recv(II)[B (App_Upgrade and readDeviceInfo only) and
 * System.getProperty.
 */
#include <jni.h>
#include <dirent.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

enum { K_OK, K_ECU, K_DTC, K_COUNT, K_CLEAR, K_LIVE, K_LIST, K_JUMP, K_TIP, K_FREEZE, K_PUSH, K_ECHO, K_ANTITHEFT };
static const char *kind_names[] = { "ok", "ecu", "dtc", "count", "clear", "live", "list",
		"jump", "tip", "freeze", "push", "echo", "antitheft", NULL };

typedef struct { char *id, *value; } Pair;
typedef struct { char *code, *value; int current, gone; } Dtc;
typedef struct { char *name; int kind; char *arg; int sys; } Func;
typedef struct {
	char *name;
	Pair *ecu; int necu;
	Dtc *dtc; int ndtc;
	Pair *live; int nlive;
	Dtc *frz; int nfrz;       /* code: the DTC; value: "ID\0VALUE" */
} System;

static struct {
	int loaded;
	char *path; long long size, mtime;
	char *vin[2];
	char **absent; int nabsent;
	System *sys; int nsys;
	Func *fn; int nfn;
	int current;
} veh;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static jobject service;   /* DataService given to registerCallBack */
static jobject devservice; /* DataService given to registerDeviceInfoCallBack */
static char *library;     /* library path given to registerCallBack */

/* ---------- small helpers ---------- */

#define GROW(arr, n) ((arr) = realloc((arr), sizeof(*(arr)) * ((n) + 1)), &(arr)[(n)++])

typedef struct { unsigned char *b; size_t n, cap; } Buf;

static void put(Buf *o, const void *p, size_t n)
{
	if (o->n + n > o->cap) {
		o->cap = (o->n + n) * 2 + 64;
		o->b = realloc(o->b, o->cap);
	}
	if (n)
		memcpy(o->b + o->n, p, n);
	o->n += n;
}

static void put_field(Buf *o, const void *p, size_t n)
{
	unsigned char len[2] = { (unsigned char) (n >> 8), (unsigned char) n };
	put(o, len, 2);
	put(o, p, n);
}

static void put_str(Buf *o, const char *s) { put_field(o, s, strlen(s)); }

static void put_pair(Buf *o, const char *id, const char *value)
{
	put_str(o, id);
	put_str(o, value);
}

static int is_system(const char *name, const char *list)
{
	/* list is "A,B,C"; an empty list takes every system */
	size_t n = strlen(name);
	const char *p = list;
	if (!*list)
		return 1;
	while (p) {
		const char *e = strchr(p, ',');
		size_t len = e ? (size_t) (e - p) : strlen(p);
		if (len == n && !strncmp(p, name, n))
			return 1;
		p = e ? e + 1 : NULL;
	}
	return 0;
}

static int is_absent(const char *name)
{
	for (int i = 0; i < veh.nabsent; i++)
		if (!strcmp(veh.absent[i], name))
			return 1;
	return 0;
}

static int held_dtcs(System *s)
{
	int n = 0;
	for (int i = 0; i < s->ndtc; i++)
		n += !s->dtc[i].gone;
	return n;
}

static void clear_history(System *s)
{
	for (int i = 0; i < s->ndtc; i++)
		if (!s->dtc[i].current)
			s->dtc[i].gone = 1;
}

/* ---------- vehicle file ---------- */

static void free_vehicle(void)
{
	free(veh.path);
	free(veh.vin[0]);
	free(veh.vin[1]);
	for (int i = 0; i < veh.nabsent; i++)
		free(veh.absent[i]);
	free(veh.absent);
	for (int i = 0; i < veh.nsys; i++) {
		System *s = &veh.sys[i];
		free(s->name);
		for (int j = 0; j < s->necu; j++) {
			free(s->ecu[j].id);
			free(s->ecu[j].value);
		}
		for (int j = 0; j < s->ndtc; j++) {
			free(s->dtc[j].code);
			free(s->dtc[j].value);
		}
		for (int j = 0; j < s->nlive; j++) {
			free(s->live[j].id);
			free(s->live[j].value);
		}
		for (int j = 0; j < s->nfrz; j++) {
			free(s->frz[j].code);
			free(s->frz[j].value);
		}
		free(s->frz);
		free(s->ecu);
		free(s->dtc);
		free(s->live);
	}
	free(veh.sys);
	for (int i = 0; i < veh.nfn; i++) {
		free(veh.fn[i].name);
		free(veh.fn[i].arg);
	}
	free(veh.fn);
	memset(&veh, 0, sizeof(veh));
}

/* Cuts the next blank-separated word off *p; NULL at the end of the line. */
static char *word(char **p)
{
	char *s = *p, *e;
	while (*s == ' ' || *s == '\t')
		s++;
	if (!*s)
		return NULL;
	e = s;
	while (*e && *e != ' ' && *e != '\t')
		e++;
	*p = *e ? e + 1 : e;
	*e = 0;
	return s;
}

/* The rest of the line without surrounding blanks; NULL when empty. */
static char *rest(char **p)
{
	char *s = *p, *e;
	while (*s == ' ' || *s == '\t')
		s++;
	e = s + strlen(s);
	while (e > s && (e[-1] == ' ' || e[-1] == '\t'))
		*--e = 0;
	*p = e;
	return *s ? s : NULL;
}

static System *cur_system(int sys)
{
	if (sys < 0) {
		System *s = GROW(veh.sys, veh.nsys);
		memset(s, 0, sizeof(*s));
		s->name = strdup("");
		return s;
	}
	return &veh.sys[sys];
}

/* sys: the system data lines go to (-1 none yet); block: a system line has been read */
static int parse_line(char *line, int *sys, int *block)
{
	char *p = line, *key = word(&p), *a, *b;
	if (!key || key[0] == '#')
		return 0;
	if (!strcmp(key, "vin")) {
		if (!(a = word(&p)))
			return -1;
		b = word(&p);
		veh.vin[0] = strcmp(a, "-") ? strdup(a) : NULL;
		veh.vin[1] = b && strcmp(b, "-") ? strdup(b) : NULL;
		return word(&p) ? -1 : 0;
	}
	if (!strcmp(key, "absent")) {
		int n = 0;
		while ((a = word(&p))) {
			*GROW(veh.absent, veh.nabsent) = strdup(a);
			n++;
		}
		return n ? 0 : -1;
	}
	if (!strcmp(key, "system")) {
		if (!(a = rest(&p)))
			return -1;
		System *s = GROW(veh.sys, veh.nsys);
		memset(s, 0, sizeof(*s));
		s->name = strdup(a);
		*sys = veh.nsys - 1;
		*block = 1;
		return 0;
	}
	if (!strcmp(key, "function")) {
		int k;
		if (!(a = word(&p)) || !(b = word(&p)))
			return -1;
		for (k = 0; kind_names[k] && strcmp(kind_names[k], b); k++)
			;
		if (!kind_names[k])
			return -1;
		char *arg = rest(&p);
		if ((k == K_LIST || k == K_JUMP || k == K_TIP || k == K_PUSH || k == K_ECHO || k == K_ANTITHEFT)
				!= (arg != NULL))
			return -1;
		Func *f = GROW(veh.fn, veh.nfn);
		f->name = strdup(a);
		f->kind = k;
		f->arg = arg ? strdup(arg) : NULL;
		f->sys = *block ? *sys : -1;
		return 0;
	}
	if (!strcmp(key, "dtc")) {
		char *state;
		if (!(a = word(&p)) || !(state = word(&p)))
			return -1;
		int current = !strcmp(state, "current");
		if (!current && strcmp(state, "history"))
			return -1;
		Buf v = { 0 };
		put(&v, current ? "DTC_BIT0_TRUE" : "DTC_BIT0_FALSE", current ? 13 : 14);
		while ((b = word(&p))) {
			put(&v, ",", 1);
			put(&v, b, strlen(b));
		}
		put(&v, "", 1);
		if (*sys < 0)
			*sys = cur_system(-1) - veh.sys;
		System *s = &veh.sys[*sys];
		Dtc *d = GROW(s->dtc, s->ndtc);
		d->code = strdup(a);
		d->value = (char *) v.b;
		d->current = current;
		d->gone = 0;
		return 0;
	}
	if (!strcmp(key, "freeze")) {
		char *c;
		if (!(c = word(&p)) || !(a = word(&p)) || !(b = rest(&p)))
			return -1;
		if (*sys < 0)
			*sys = cur_system(-1) - veh.sys;
		System *s = &veh.sys[*sys];
		Dtc *d = GROW(s->frz, s->nfrz);
		memset(d, 0, sizeof(*d));
		d->code = strdup(c);
		d->value = malloc(strlen(a) + strlen(b) + 2);
		strcpy(d->value, a);
		strcpy(d->value + strlen(a) + 1, b);
		return 0;
	}
	if (!strcmp(key, "ecu") || !strcmp(key, "live")) {
		Pair *pr;
		if (!(a = word(&p)) || !(b = rest(&p)))
			return -1;
		if (*sys < 0)
			*sys = cur_system(-1) - veh.sys;
		System *s = &veh.sys[*sys];
		pr = key[0] == 'e' ? GROW(s->ecu, s->necu) : GROW(s->live, s->nlive);
		pr->id = strdup(a);
		pr->value = strdup(b);
		return 0;
	}
	return -1;
}

static int load_vehicle(const char *path)
{
	FILE *f = fopen(path, "r");
	char line[4096];
	int no = 0, sys = -1, block = 0;
	if (!f) {
		fprintf(stderr, "protocol stand-in: cannot read vehicle file %s\n", path);
		return -1;
	}
	while (fgets(line, sizeof(line), f)) {
		no++;
		line[strcspn(line, "\r\n")] = 0;
		if (parse_line(line, &sys, &block) < 0) {
			fprintf(stderr, "protocol stand-in: %s:%d: bad line\n", path, no);
			fclose(f);
			free_vehicle();
			return -1;
		}
	}
	fclose(f);
	veh.loaded = 1;
	return 0;
}

/* Makes veh match the file that the "vehicle.file" property names now. */
static void sync_vehicle(JNIEnv *env)
{
	jclass cls = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, cls, "getProperty",
			"(Ljava/lang/String;)Ljava/lang/String;");
	jstring key = (*env)->NewStringUTF(env, "vehicle.file");
	jstring val = (jstring) (*env)->CallStaticObjectMethod(env, cls, get, key);
	const char *path = val ? (*env)->GetStringUTFChars(env, val, NULL) : NULL;
	struct stat st;
	int found = path && stat(path, &st) == 0;
	long long size = found ? st.st_size : -1;
	long long mtime = found ? st.st_mtim.tv_sec * 1000000000LL + st.st_mtim.tv_nsec : -1;

	/* a file that failed is not tried again until it changes */
	if (!path) {
		if (veh.path)
			free_vehicle();
	} else if (!veh.path || strcmp(veh.path, path) || veh.size != size || veh.mtime != mtime) {
		free_vehicle();
		if (found)
			load_vehicle(path);
		else
			fprintf(stderr, "protocol stand-in: no vehicle file %s\n", path);
		veh.path = strdup(path);
		veh.size = size;
		veh.mtime = mtime;
	}
	if (path)
		(*env)->ReleaseStringUTFChars(env, val, path);
	(*env)->DeleteLocalRef(env, key);
	if (val)
		(*env)->DeleteLocalRef(env, val);
	(*env)->DeleteLocalRef(env, cls);
}

/* ---------- input parameters ---------- */

typedef struct { char **v; int n; } Params;

static Params read_params(JNIEnv *env, jbyteArray data)
{
	Params pr = { NULL, 0 };
	jsize len = data ? (*env)->GetArrayLength(env, data) : 0;
	if (len < 4)
		return pr;
	unsigned char *b = malloc(len);
	(*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) b);
	unsigned long count = b[0] | b[1] << 8 | b[2] << 16 | (unsigned long) b[3] << 24;
	size_t at = 4;
	for (unsigned long i = 0; i < count && at + 4 <= (size_t) len; i++) {
		unsigned long n = b[at] | b[at + 1] << 8 | b[at + 2] << 16
				| (unsigned long) b[at + 3] << 24;
		at += 4;
		if (n > (size_t) len - at)
			break;
		*GROW(pr.v, pr.n) = strndup((char *) b + at, n);
		at += n;
	}
	free(b);
	return pr;
}

static void free_params(Params *pr)
{
	for (int i = 0; i < pr->n; i++)
		free(pr->v[i]);
	free(pr->v);
}

/* Reads one "%04X"-prefixed field of s at *at; -1 when there is none. */
static int hex_field(const char *s, size_t *at, const char **text)
{
	unsigned n;
	if (strlen(s + *at) < 4 || sscanf(s + *at, "%4x", &n) != 1 || strlen(s + *at + 4) < n)
		return -1;
	for (int i = 0; i < 4; i++)
		if (!strchr("0123456789ABCDEFabcdef", s[*at + i]))
			return -1;
	*text = s + *at + 4;
	*at += 4 + n;
	return (int) n;
}

static int all_digits(const char *s, int n)
{
	for (int i = 0; i < n; i++)
		if (s[i] < '0' || s[i] > '9')
			return 0;
	return n > 0;
}

/*
 * A data_stream_id parameter: "%04X" + "0x%04X" ID count, then per ID "%04X" + ID, followed by
 * six "%04X" fields of read parameters when the app knows the ID (none otherwise). Fills ids
 * with pointers into s and their lengths; returns the ID count, or -1 when s is no such list.
 */
static int stream_ids(const char *s, const char ***ids, int **lens)
{
	size_t at = 0;
	const char *t;
	int n = hex_field(s, &at, &t), count, nf = 0, j;
	unsigned c;
	if (n != 6 || strncmp(t, "0x", 2) || sscanf(t + 2, "%4x", &c) != 1)
		return -1;
	count = (int) c;
	const char **ft = malloc(sizeof(char *) * (strlen(s) / 4 + 1));
	int *fl = malloc(sizeof(int) * (strlen(s) / 4 + 1));
	while (s[at]) {
		if ((n = hex_field(s, &at, &t)) < 0) {
			free(ft);
			free(fl);
			return -1;
		}
		ft[nf] = t;
		fl[nf++] = n;
	}
	*ids = malloc(sizeof(char *) * (count + 1));
	*lens = malloc(sizeof(int) * (count + 1));
	int extra = nf - count, k = 0;
	for (j = 0; j < count && k < nf; j++) {
		(*ids)[j] = ft[k];
		(*lens)[j] = fl[k];
		k++;
		/* six parameter fields follow when they must, or when the next field is no ID */
		if (extra >= 6 && k < nf && (extra == 6 * (count - j) || !all_digits(ft[k], fl[k]))) {
			k += 6;
			extra -= 6;
		}
	}
	free(ft);
	free(fl);
	return j;
}

/* ---------- replies ---------- */

static jint reply(JNIEnv *env, jobject out, int result, const char *jump, int tip,
		const char *note, Buf *body)
{
	Buf f = { 0 };
	unsigned char head[7] = { (unsigned char) result, jump != NULL, (unsigned char) tip };
	put(&f, head, 7);
	put_str(&f, jump ? jump : "");
	put_str(&f, note ? note : "");
	if (body)
		put(&f, body->b, body->n);
	f.b[3] = (unsigned char) (f.n >> 24);
	f.b[4] = (unsigned char) (f.n >> 16);
	f.b[5] = (unsigned char) (f.n >> 8);
	f.b[6] = (unsigned char) f.n;

	if (out) {
		jbyteArray arr = (*env)->NewByteArray(env, (jsize) f.n);
		(*env)->SetByteArrayRegion(env, arr, 0, (jsize) f.n, (jbyte *) f.b);
		jclass cls = (*env)->GetObjectClass(env, out);
		jmethodID set = (*env)->GetMethodID(env, cls, "setByteArray", "([B)V");
		(*env)->CallVoidMethod(env, out, set, arr);
		(*env)->DeleteLocalRef(env, arr);
		(*env)->DeleteLocalRef(env, cls);
	}
	free(f.b);
	if (body)
		free(body->b);
	return (jint) f.n;
}

static jint timeout(JNIEnv *env, jobject out) { return reply(env, out, 2, NULL, 0, NULL, NULL); }

static jint ok(JNIEnv *env, jobject out, Buf *body) { return reply(env, out, 1, NULL, 0, NULL, body); }

static Func *find_function(const char *name)
{
	for (int i = 0; i < veh.nfn; i++)
		if (veh.fn[i].sys == veh.current && !strcmp(veh.fn[i].name, name))
			return &veh.fn[i];
	for (int i = 0; i < veh.nfn; i++)
		if (veh.fn[i].sys < 0 && !strcmp(veh.fn[i].name, name))
			return &veh.fn[i];
	for (int i = 0; i < veh.nfn; i++)
		if (!strcmp(veh.fn[i].name, name))
			return &veh.fn[i];
	return NULL;
}

static void update_ui_bytes(JNIEnv *env, int index, const void *data, size_t n);

/* One frame of the push kind: a success reply around body, handed to DataService.updateUI. */
static void push_frame(JNIEnv *env, int index, Buf *body)
{
	Buf f = { 0 };
	unsigned char head[7] = { 1, 0, 0 };
	put(&f, head, 7);
	put_str(&f, "");
	put_str(&f, "");
	put(&f, body->b, body->n);
	f.b[3] = (unsigned char) (f.n >> 24);
	f.b[4] = (unsigned char) (f.n >> 16);
	f.b[5] = (unsigned char) (f.n >> 8);
	f.b[6] = (unsigned char) f.n;
	update_ui_bytes(env, index, f.b, f.n);
	free(f.b);
	free(body->b);
}

static jint push(JNIEnv *env, Func *f, System *s, jobject out)
{
	char *copy = strdup(f->arg), *p = copy, *on = word(&p), *off = word(&p), *color, *bold, *text;
	Buf live = { 0 }, state = { 0 }, ctrl = { 0 };
	for (int i = 0; i < s->nlive; i++)
		put_pair(&live, s->live[i].id, s->live[i].value);
	push_frame(env, 2, &live);
	if ((color = word(&p)) && (bold = word(&p)) && (text = rest(&p))) {
		put_str(&state, color);
		put_str(&state, bold);
		put_str(&state, text);
		push_frame(env, 3, &state);
	}
	put_str(&ctrl, off && strcmp(on, "-") ? on : "");
	put_str(&ctrl, off && strcmp(off, "-") ? off : "");
	push_frame(env, 4, &ctrl);
	free(copy);
	return ok(env, out, NULL);
}

static jint antitheft(JNIEnv *env, Func *f, jobject out)
{
	if (!service)
		return timeout(env, out);
	jclass mc = (*env)->FindClass(env, "java/util/HashMap");
	jobject map = (*env)->NewObject(env, mc, (*env)->GetMethodID(env, mc, "<init>", "()V"));
	jstring key = (*env)->NewStringUTF(env, "VIN");
	jstring vin = (*env)->NewStringUTF(env, veh.vin[0] ? veh.vin[0] : "");
	(*env)->CallObjectMethod(env, map, (*env)->GetMethodID(env, mc, "put",
			"(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;"), key, vin);
	jclass cls = (*env)->GetObjectClass(env, service);
	jbyteArray arr = (*env)->CallObjectMethod(env, service, (*env)->GetMethodID(env, cls,
			"getAntiTheftPass", "(Ljava/util/HashMap;)[B"), map);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		arr = NULL;
	}
	if (!arr)
		return timeout(env, out);
	jsize n = (*env)->GetArrayLength(env, arr);
	char *a = calloc(n + 1, 1), *result = NULL, *password = NULL;
	(*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *) a);
	Buf body = { 0 };
	for (int i = 0; i + 2 <= n;) {
		int kl = (a[i] - '0') * 10 + a[i + 1] - '0';
		if (kl < 0 || i + 2 + kl + 2 > n)
			break;
		char *k = a + i + 2, *v = k + kl + 2;
		int vl = (k[kl] - '0') * 10 + k[kl + 1] - '0';
		if (vl < 0 || v + vl > a + n)
			break;
		i = (int) (v - a) + vl;
		put_field(&body, k, kl);
		put_field(&body, v, vl);
		k[kl] = '\0';
		if (!strcmp(k, "RESULT"))
			result = strndup(v, vl);
		else if (!strcmp(k, "PASSWORD"))
			password = strndup(v, vl);
	}
	char *note = malloc(strlen(f->arg) + (result ? strlen(result) : 0) + (password ? strlen(password) : 0) + 2);
	if (password)
		sprintf(note, "%s:%s", f->arg, password);
	else
		strcpy(note, result ? result : "");
	jint r = reply(env, out, password ? 1 : 0, NULL, 1, note, &body);
	free(note);
	free(a);
	free(result);
	free(password);
	return r;
}

static jint vehicle_function(JNIEnv *env, Func *f, Params *pr, jobject out)
{
	Buf body = { 0 };
	if (f->sys >= 0)
		veh.current = f->sys;
	if (veh.nsys == 0 && f->kind != K_OK && f->kind != K_LIST && f->kind != K_JUMP
			&& f->kind != K_TIP)
		return timeout(env, out);
	System *s = veh.nsys ? &veh.sys[veh.current] : NULL;

	switch (f->kind) {
	case K_ECU:
		for (int i = 0; i < s->necu; i++)
			put_pair(&body, s->ecu[i].id, s->ecu[i].value);
		break;
	case K_DTC:
		for (int i = 0; i < s->ndtc; i++)
			if (!s->dtc[i].gone)
				put_pair(&body, s->dtc[i].code, s->dtc[i].value);
		break;
	case K_COUNT: {
		if (is_absent(s->name))
			return reply(env, out, 0x14, NULL, 0, NULL, NULL);
		int n = held_dtcs(s);
		unsigned char c[2] = { (unsigned char) (n >> 8), (unsigned char) n };
		put_field(&body, c, 2);
		break;
	}
	case K_CLEAR:
		clear_history(s);
		break;
	case K_LIVE: {
		const char **ids = NULL;
		int *lens = NULL, n = -1;
		for (int i = 0; i < pr->n && n < 0; i++)
			n = stream_ids(pr->v[i], &ids, &lens);
		if (n < 0) {
			for (int i = 0; i < s->nlive; i++)
				put_pair(&body, s->live[i].id, s->live[i].value);
			break;
		}
		for (int j = 0; j < n; j++)
			for (int i = 0; i < s->nlive; i++)
				if ((int) strlen(s->live[i].id) == lens[j]
						&& !strncmp(s->live[i].id, ids[j], lens[j])) {
					put_pair(&body, s->live[i].id, s->live[i].value);
					break;
				}
		free(ids);
		free(lens);
		break;
	}
	case K_LIST:
	case K_ECHO: {
		char *copy = strdup(f->arg), *p = copy, *w;
		while ((w = word(&p)))
			put_str(&body, w);
		free(copy);
		for (int i = 0; f->kind == K_ECHO && i < pr->n; i++)
			put_str(&body, pr->v[i]);
		break;
	}
	case K_FREEZE: {
		int row = pr->n && *pr->v[0] ? atoi(pr->v[0]) : -1, i, k = 0;
		for (i = 0; i < s->ndtc; i++)
			if (!s->dtc[i].gone && k++ == row)
				break;
		if (row < 0 || i == s->ndtc)
			return reply(env, out, 0, NULL, 0, NULL, NULL);
		for (int j = 0; j < s->nfrz; j++)
			if (!strcmp(s->frz[j].code, s->dtc[i].code))
				put_pair(&body, s->frz[j].value, s->frz[j].value + strlen(s->frz[j].value) + 1);
		break;
	}
	case K_JUMP:
		return reply(env, out, 1, f->arg, 0, NULL, NULL);
	case K_TIP:
		return reply(env, out, 1, NULL, 1, f->arg, NULL);
	case K_PUSH:
		return push(env, f, s, out);
	case K_ANTITHEFT:
		return antitheft(env, f, out);
	}
	return ok(env, out, &body);
}

static jint read_vin(JNIEnv *env, jobject out)
{
	Buf body = { 0 };
	const char *base = library ? strrchr(library, '/') : NULL;
	base = base ? base + 1 : library;
	if (base && !strcmp(base, "libReadVIN_Only.so")) {
		unsigned char both[34] = { 0 };
		for (int i = 0; i < 2; i++)
			if (veh.vin[i])
				memcpy(both + 17 * i, veh.vin[i], strlen(veh.vin[i]) < 17 ? strlen(veh.vin[i]) : 17);
		put_field(&body, both, 34);
	} else if (veh.vin[0] || veh.vin[1]) {
		put_str(&body, veh.vin[0] ? veh.vin[0] : veh.vin[1]);
	}
	return ok(env, out, &body);
}

static jint clear_all(JNIEnv *env, Params *pr, jobject out)
{
	Buf body = { 0 };
	const char *list = pr->n ? pr->v[0] : "";
	for (int i = 0; i < veh.nsys; i++)
		if (is_system(veh.sys[i].name, list))
			clear_history(&veh.sys[i]);
	for (int i = 0; i < veh.nsys; i++)
		if (is_system(veh.sys[i].name, list) && held_dtcs(&veh.sys[i]))
			put_str(&body, veh.sys[i].name);
	if (!body.n)
		put_str(&body, "END");
	return ok(env, out, &body);
}

static void update_ui_bytes(JNIEnv *env, int index, const void *data, size_t len)
{
	if (!service)
		return;
	jsize n = (jsize) len;
	jbyteArray arr = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, arr, 0, n, (const jbyte *) data);
	jclass cls = (*env)->GetObjectClass(env, service);
	jmethodID m = (*env)->GetMethodID(env, cls, "updateUI", "(I[BI)I");
	(*env)->CallIntMethod(env, service, m, index, arr, n);
	(*env)->DeleteLocalRef(env, arr);
	(*env)->DeleteLocalRef(env, cls);
}

static void update_ui(JNIEnv *env, int index, const char *text)
{
	update_ui_bytes(env, index, text, strlen(text));
}

/* ---------- the VDI, over the link of a DataService ---------- */

/* DataService.recv: n bytes within ms milliseconds into buf; 0 when they did not all come. */
static int link_recv(JNIEnv *env, jobject svc, void *buf, int n, int ms)
{
	jclass cls = (*env)->GetObjectClass(env, svc);
	jbyteArray arr = (*env)->CallObjectMethod(env, svc,
			(*env)->GetMethodID(env, cls, "recv", "(II)[B"), n, ms);
	int got = 0;
	if ((*env)->ExceptionCheck(env))
		(*env)->ExceptionClear(env);
	else if (arr && (*env)->GetArrayLength(env, arr) == n) {
		(*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *) buf);
		got = 1;
	}
	if (arr)
		(*env)->DeleteLocalRef(env, arr);
	(*env)->DeleteLocalRef(env, cls);
	return got;
}

/* Sends a VDI command with its data through DataService.send; 0 when the VDI acknowledged it. */
static int vdi_command(JNIEnv *env, jobject svc, int cmd, const void *data, size_t n)
{
	static const unsigned char ack[5] = { 0, 0, 5, 0, 5 };
	unsigned char head[4] = { 0xC4, (unsigned char) ((n + 5) >> 8), (unsigned char) (n + 5),
			(unsigned char) cmd };
	unsigned char sum = 0, got[5];
	Buf f = { 0 };
	put(&f, head, 4);
	put(&f, data, n);
	for (size_t i = 0; i < f.n; i++)
		sum += f.b[i];
	put(&f, &sum, 1);
	jbyteArray arr = (*env)->NewByteArray(env, (jsize) f.n);
	(*env)->SetByteArrayRegion(env, arr, 0, (jsize) f.n, (jbyte *) f.b);
	jclass cls = (*env)->GetObjectClass(env, svc);
	(*env)->CallIntMethod(env, svc, (*env)->GetMethodID(env, cls, "send", "([BI)I"), arr, (jint) f.n);
	if ((*env)->ExceptionCheck(env))
		(*env)->ExceptionClear(env);
	(*env)->DeleteLocalRef(env, arr);
	(*env)->DeleteLocalRef(env, cls);
	free(f.b);
	return link_recv(env, svc, got, 5, 3000) && !memcmp(got, ack, 5) ? 0 : -1;
}

/* The value a read command of the VDI answers (malloc'd), or NULL when it does not answer. */
static char *vdi_read(JNIEnv *env, jobject svc, int cmd)
{
	unsigned char len[2];
	if (vdi_command(env, svc, cmd, NULL, 0) || !link_recv(env, svc, len, 2, 3000))
		return NULL;
	int n = len[0] << 8 | len[1];
	char *value = calloc(n + 1, 1);
	if (n && !link_recv(env, svc, value, n, 3000)) {
		free(value);
		return NULL;
	}
	return value;
}

/* The version of a firmware file named VERSION_update.bin (malloc'd), NULL for any other name. */
static char *firmware_version(const char *name)
{
	const char *tail = "_update.bin";
	size_t n = strlen(name), t = strlen(tail);
	if (n <= t || strcmp(name + n - t, tail))
		return NULL;
	return strndup(name, n - t);
}

static jint upgrade(JNIEnv *env, Params *pr, jobject out)
{
	const char *dir = pr->n ? pr->v[0] : "";
	DIR *d = opendir(dir);
	struct dirent *e;
	struct stat st;
	long long newest = -1, size = 0, done = 0;
	int last = -1, failed;
	char path[4096], chunk[1024], *name = NULL, *version;
	size_t n;
	FILE *f;
	if (!d)
		return reply(env, out, 0, NULL, 0, NULL, NULL);
	while ((e = readdir(d))) {
		snprintf(path, sizeof(path), "%s/%s", dir, e->d_name);
		version = firmware_version(e->d_name);
		if (version && !stat(path, &st) && S_ISREG(st.st_mode)
				&& st.st_mtim.tv_sec * 1000000000LL + st.st_mtim.tv_nsec > newest) {
			free(name);
			name = strdup(e->d_name);
			newest = st.st_mtim.tv_sec * 1000000000LL + st.st_mtim.tv_nsec;
			size = st.st_size;
		}
		free(version);
	}
	closedir(d);
	snprintf(path, sizeof(path), "%s/%s", dir, name ? name : "");
	if (!name || !(f = fopen(path, "rb"))) {
		free(name);
		return reply(env, out, 0, NULL, 0, NULL, NULL);
	}
	/* command 08: the size (4 bytes) and the version; then 09: the file, a chunk each */
	unsigned char head[4] = { (unsigned char) (size >> 24), (unsigned char) (size >> 16),
			(unsigned char) (size >> 8), (unsigned char) size };
	Buf start = { 0 };
	version = firmware_version(name);
	put(&start, head, 4);
	put(&start, version, strlen(version));
	update_ui(env, 0, name);
	failed = !service || vdi_command(env, service, 0x08, start.b, start.n);
	while (!failed && (n = fread(chunk, 1, sizeof(chunk), f)) > 0) {
		failed = vdi_command(env, service, 0x09, chunk, n);
		done += n;
		int pct = size ? (int) (done * 100 / size) : 100;
		if (!failed && pct != last) {
			char num[8];
			snprintf(num, sizeof(num), "%d", pct);
			update_ui(env, 1, num);
			last = pct;
		}
	}
	fclose(f);
	free(start.b);
	free(version);
	free(name);
	return failed ? timeout(env, out) : reply(env, out, 1, NULL, 0, NULL, NULL);
}

/* ---------- JNI entry points ---------- */

JNIEXPORT jint JNICALL Java_com_yx_corelib_core_ProtocolJNI_initProtocolConfig(JNIEnv *env,
		jclass cls, jstring title, jint type, jbyteArray block)
{
	/* The blocks configure a real engine's protocols; the simulated vehicle needs none of it,
	 * so a block is only checked: 1 0 0 0, content length (little-endian), content, 0. */
	jsize len = block ? (*env)->GetArrayLength(env, block) : 0;
	unsigned char h[8];
	if (len < 9)
		return 0;
	(*env)->GetByteArrayRegion(env, block, 0, 8, (jbyte *) h);
	unsigned long n = h[4] | h[5] << 8 | h[6] << 16 | (unsigned long) h[7] << 24;
	return h[0] == 1 && !h[1] && !h[2] && !h[3] && n + 9 == (unsigned long) len;
}

JNIEXPORT jint JNICALL Java_com_yx_corelib_core_ProtocolJNI_callInterface(JNIEnv *env,
		jclass cls, jstring function, jbyteArray data, jobject out)
{
	const char *name = (*env)->GetStringUTFChars(env, function, NULL);
	Params pr = read_params(env, data);
	jint r;

	pthread_mutex_lock(&lock);
	sync_vehicle(env);
	if (!strcmp(name, "stopCallProtocol") || !strcmp(name, "callProtocolIdle")
			|| !strcmp(name, "quit_system"))
		r = ok(env, out, NULL);
	else if (!strcmp(name, "App_Upgrade"))
		r = upgrade(env, &pr, out);
	else if (!veh.loaded)
		r = timeout(env, out);
	else if (!strcmp(name, "read_VIN"))
		r = read_vin(env, out);
	else if (!strcmp(name, "read_Car_CFG")) {
		Buf body = { 0 };
		for (int i = 0; i < veh.nabsent; i++)
			put_str(&body, veh.absent[i]);
		r = ok(env, out, &body);
	} else if (!strcmp(name, "Car_CLDTC"))
		r = clear_all(env, &pr, out);
	else {
		Func *f = find_function(name);
		r = f ? vehicle_function(env, f, &pr, out) : timeout(env, out);
	}
	pthread_mutex_unlock(&lock);

	free_params(&pr);
	(*env)->ReleaseStringUTFChars(env, function, name);
	return r;
}

/* The device facts in the order of the DeviceInformation string table, with the VDI's read
 * command for each (0: the VDI has none). */
static const struct { const char *id; int cmd; } facts[] = {
	{ "ProductName", 0 }, { "ProductSN", 0x02 }, { "HardVersion", 0x03 }, { "BootVersion", 0x05 },
	{ "ProductionDate", 0 }, { "AppVersion", 0x06 }, { "ChipNum", 0x07 }, { NULL, 0 }
};

JNIEXPORT jint JNICALL Java_com_yx_corelib_core_ProtocolJNI_readDeviceInfo(JNIEnv *env,
		jclass cls, jstring function, jbyteArray data, jobject out)
{
	const char *name = (*env)->GetStringUTFChars(env, function, NULL);
	Buf body = { 0 };
	int all = !strcmp(name, "GetInfo_ALL"), failed = strncmp(name, "GetInfo_", 8) != 0;
	jint r;

	pthread_mutex_lock(&lock);
	failed |= !devservice;
	for (int i = 0; facts[i].id && !failed; i++) {
		char *value = NULL;
		if (!all && (strcmp(name + 8, facts[i].id) || !facts[i].cmd))
			continue;
		if (facts[i].cmd && !(value = vdi_read(env, devservice, facts[i].cmd)))
			failed = 1;
		else
			put_pair(&body, facts[i].id, value ? value : "");
		free(value);
	}
	if (failed || !body.n) {
		free(body.b);
		r = timeout(env, out);
	} else
		r = ok(env, out, &body);
	pthread_mutex_unlock(&lock);

	(*env)->ReleaseStringUTFChars(env, function, name);
	return r;
}

static jint keep(JNIEnv *env, jobject *slot, jobject dataService)
{
	pthread_mutex_lock(&lock);
	if (*slot)
		(*env)->DeleteGlobalRef(env, *slot);
	*slot = dataService ? (*env)->NewGlobalRef(env, dataService) : NULL;
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_yx_corelib_core_ProtocolJNI_registerCallBack(JNIEnv *env,
		jclass cls, jobject dataService, jstring className)
{
	const char *path = className ? (*env)->GetStringUTFChars(env, className, NULL) : NULL;
	pthread_mutex_lock(&lock);
	free(library);
	library = path ? strdup(path) : NULL;
	pthread_mutex_unlock(&lock);
	if (path)
		(*env)->ReleaseStringUTFChars(env, className, path);
	return keep(env, &service, dataService);
}

/* Device information is asked of the VDI through this service's link. */
JNIEXPORT jint JNICALL Java_com_yx_corelib_core_ProtocolJNI_registerDeviceInfoCallBack(
		JNIEnv *env, jclass cls, jobject dataService, jstring className)
{
	return keep(env, &devservice, dataService);
}

JNIEXPORT void JNICALL Java_com_yx_corelib_core_ProtocolJNI_unRegister(JNIEnv *env, jclass cls)
{
	keep(env, &service, NULL);
}

JNIEXPORT void JNICALL Java_com_yx_corelib_core_ProtocolJNI_unRegisterDeviceInfo(JNIEnv *env,
		jclass cls)
{
	keep(env, &devservice, NULL);
}

JNIEXPORT void JNICALL Java_com_yx_corelib_core_ProtocolJNI_close(JNIEnv *env, jclass cls)
{
	/* the link to the VDI is gone: drop the services */
	keep(env, &service, NULL);
	keep(env, &devservice, NULL);
}
