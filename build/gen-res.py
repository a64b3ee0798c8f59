#!/usr/bin/env python3
"""Writes the app's resources that the code reads and that neither src/main/res nor a served
library gives, and the holder classes that the code imports and no file declares.

Scans src/main/java for names read through an R class (R.<type>.<name>, under any package or
alias) or through a holder class of resource numbers (ViewIds, ColorRes2, LayoutRes2, ...), and
writes, each in files of its own under src/main/res:
  values/*_gen.xml   ids, strings (the name as text), colours, dimens, styles, attrs and
                     styleables, arrays, and the type items that aapt 10 has no folder for;
  values/public.xml  the numbers that the holders give, so that R.<type>.<name> == Holder.<name>;
  drawable/, mipmap/ one solid PNG each, the size and shape of what it stands for, its colour taken
                     from the name (a control's states strong and pale); the bottom tabs' icons
                     in drawable-xxhdpi/;
  anim/, layout/, menu/, xml/, raw/   plain placeholders (layouts hold the views the code
                     looks up in them, one below another; layouts that a *Binding class inflates
                     are left out).
It also lists in build/r-packages the packages whose R aapt generates.
Needs the served libraries unpacked in target/aars (mvn -q -B initialize && bash build/prepare).
Output is sorted, so the same sources give the same files.
"""
import collections, hashlib, os, re, struct, sys, zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/res')
AARS = os.path.join(ROOT, 'target/aars')
GEN = 'gen'  # suffix of the files written here
GEN_MARK = '(written by build/gen-res.py)'

# resource type of each type byte, in the order aapt gives them for this app's resources
TYPE_BYTES = {0x01: 'anim', 0x02: 'animator', 0x03: 'array', 0x04: 'attr', 0x05: 'bool',
              0x06: 'color', 0x07: 'dimen', 0x08: 'drawable', 0x09: 'id', 0x0a: 'integer',
              0x0b: 'interpolator', 0x0c: 'layout', 0x0d: 'menu', 0x0e: 'mipmap',
              0x0f: 'navigation', 0x10: 'plurals', 0x11: 'raw', 0x12: 'string', 0x13: 'style',
              0x14: 'xml'}
R_TYPES = set(TYPE_BYTES.values()) | {'styleable'}

# holder classes that the code imports and no file declares: FQN -> type of their direct fields
# (None: each field's type is read from how the code uses it); nested classes map below
MISSING_HOLDERS = {
    'resource.LogUtils': 'drawable', 'app.monitor3.LayoutIds': 'layout',
    'app.monitor3.ResourceIds': 'id',
    'com.qq.ac.android.LayoutRes2': 'layout', 'com.qq.ac.android.DrawableRes2': 'drawable',
    'com.qq.ac.android.LayoutIds': 'layout', 'com.qq.ac.android.AppResources': None,
    'app.resources4.LayoutRes2': 'layout', 'com.qq.ac.android.DimenRes': 'dimen',
    'app.resource4.LayoutIds': 'layout', 'com.qq.ac.android.LayoutRes': 'layout',
    'app.res4.LayoutIds': 'layout', 'com.qq.ac.android.StyleableRes': 'styleable',
    'app.resource.ids.LayoutRes2': 'layout', 'com.qq.ac.android.DrawableRes': 'drawable',
    'app.resource.color.LayoutIds': 'layout', 'com.qq.ac.android.ColorRes': 'color',
    'com.qq.ac.android.album.AlbumLayoutRes': 'layout', 'app.resource4.CardGameResources': 'drawable',
    'app.resources4.DrawableRes2': 'drawable', 'com.qq.ac.android.StringRes': 'string',
    'app.resource.ids.DrawableRes2': 'drawable', 'app.resources2.LayoutRes2': 'layout',
    'com.qq.ac.emoji.EmojiLayoutRes': 'layout', 'app.resources4.DialogThemes': 'style',
    'com.qq.ac.emoji.EmojiIdRes': 'id', 'app.res4.DrawableRes2': 'drawable',
    'app.resource.ids.ReadEngineString': 'string', 'app.resources.LayoutIds': 'layout',
    'app.resources4.StyleableRes': 'styleable', 'app.resources4.DimenRes': 'dimen',
    'com.qq.ac.android.IdRes': 'id', 'com.qq.ac.android.album.AlbumIds': 'id',
    'com.qq.ac.android.album.AlbumLayouts': 'layout', 'app.LayoutIds': 'layout',
    'app.resource4.StringRes': 'string', 'com.qq.ac.android.AppStyles': 'style',
    'com.qq.ac.android.ResourceIds': None, 'com.qq.ac.android.album.AlbumResources': 'anim',
    'app.ids2.LayoutIds': 'layout', 'app.res.DrawableRes2': 'drawable',
    'app.resource.ids.DimenRes': 'dimen', 'app.resource6.DrawableIds': 'drawable',
    'com.qq.ac.android.AppColor': 'color', 'com.qq.ac.android.album.AlbumDrawableRes': 'drawable',
    'com.qq.ac.emoji.EmotionResources': 'drawable', 'com.qq.ac.widget.LayoutResourceIds': 'layout',
    'com.qq.ac.widget.ViewResourceIds': 'id', 'app.DrawableRes2': 'drawable',
    'app.res.ImageDefaults': 'drawable', 'app.resource2.LayoutIds': 'layout',
    'app.resources.DrawableIds': 'drawable', 'com.qq.ac.android.AppIds': None,
    'com.qq.ac.android.WeiboAddViewIds': 'id', 'app.ids.MidasLayoutResources': 'layout',
    'app.ids.MidasResIds': 'drawable', 'app.miratra.LayoutIds': 'layout', 'app.miratra.ViewIds': 'id',
    'app.resource.ids.StyleRes': 'style', 'app.resource2.DrawableRes2': 'drawable',
    'app.resource5.ResDimen': 'dimen', 'app.resource5.ResLayout': 'layout',
    'app.resource6.LayoutRes2': 'layout', 'app.resources.AppResources': None,
    'app.resources2.AnimRes': 'anim', 'app.resources2.DrawableIds': 'drawable',
    'app.resources4.LayoutResources': 'layout', 'app.resources5.DrawableRes2': 'drawable',
    'app.resources5.LayoutRes2': 'layout', 'app.viewid.LayoutIds': 'layout',
    'com.qq.ac.android.ActionBarIds': None, 'com.qq.ac.android.AppStyleables': 'styleable',
    'com.qq.ac.android.DrawableResourceIds': 'drawable', 'com.qq.ac.android.DrawableResources': 'drawable',
    'com.qq.ac.android.ResourceLayouts': 'layout', 'com.qq.ac.android.StringIds': 'string',
    'com.qq.ac.android.upgrade.DrawableResources': 'drawable', 'com.qq.ac.android.upgrade.ImageLoader': 'drawable',
    'com.qq.ac.android.upgrade.ActionHelper': 'layout',
    'com.qq.ac.android.upgrade.LayoutResources': 'layout', 'com.qq.ac.android.utils.ViewTagIds': 'id',
    'com.qq.ac.emoji.EmojiStringIds': 'string', 'com.qq.ac.honormedal.HonorMedalIds': 'id',
    'com.qq.ac.honormedal.HonorMedalLayouts': 'layout',
}
# more of them, in packages that hold nothing else; the type of their fields is read from the
# class name (type_by_name), else from how the code uses each field
MISSING_HOLDERS.update(dict.fromkeys([
    'com.qq.ac.android.ViewIdConstants', 'com.qq.ac.android.DimenIdConstants',
    'com.qq.ac.android.DrawableIdConstants', 'resources.LayoutResources', 'res.LayoutIds',
    'chatres.ViewIds', 'ugcres.LayoutRes', 'ugcres.ViewIds', 'viewid.LayoutIds', 'res.AnimRes',
    'commonres.StyleRes', 'res.DrawableRes', 'resource.DrawableRes', 'resource.LayoutIds',
    'resources.AnimIds', 'resources.LayoutIds', 'resources.StyleableRes', 'commonres.ColorRes',
    'moduleres.ViewIds', 'pa.IdRes2', 'pa.LayoutRes2', 'playerres.DrawableIds', 'playerres.LayoutIds',
    'playerres.PlayerIds', 'res.ColorRes2', 'res.DrawableIds', 'res.PlayerIds', 'res.StringRes',
    'resource.StringRes', 'resource.ViewIds', 'resources.LayoutRes', 'resources.LayoutRes2',
    'resources.ThemeStyleable', 'baseres.ViewIds', 'drawable.DrawableRes', 'fromId.ResStrings',
    'loading.LoadingLayoutRes', 'loading.LoadingStyleableRes', 'na.ResColor', 'na.ResDrawable',
    'na.ResId', 'na.ResLayout', 'na.ResString', 'pa.DrawableRes2', 'res.AppResources', 'res.ColorIds',
    'res.DrawableResources', 'res.LayoutRes', 'res.LayoutRes2', 'res.MidasViewIds', 'res.ResStrings',
    'res.StyleIds', 'res.TuiIds', 'resource.AnimIds', 'resource.AnimRes', 'resource.ImageDefaults',
    'resources.ColorRes', 'resources.ColorRes2', 'resources.DimenResources', 'resources.DrawableRes',
    'resources.DrawableRes2', 'resources.DrawableResources', 'resources.IdRes', 'resources.StringRes',
    'resources.StyleIds', 'resources.StyleableRes2', 'resources.StyleableResources', 'resources.ViewIds',
    'resources.ViewStyleable', 'sliderres.SliderDrawableRes', 'style.StyleRes', 'viewres.DrawableRes2',
    'weibo.LayoutIds', 'resources.Drawables', 'resources.Colors', 'res.Drawables']))


def type_by_name(simple):
    for rx, t in ((r'Styleable', 'styleable'), (r'Layout', 'layout'), (r'Drawable|ImageDefaults|Icons', 'drawable'),
                  (r'Dimen', 'dimen'), (r'Colou?r', 'color'), (r'String', 'string'), (r'Anim', 'anim'),
                  (r'Style|Theme', 'style'), (r'Ids?\d*$|IdRes|ResId|IdConstants', 'id')):
        if re.search(rx, simple):
            return t
    return None


NESTED_TYPES = {'id': 'id', 'ViewIds': 'id', 'ActionBarIds': 'id', 'LayoutIds': 'layout',
                'DrawableIds': 'drawable', 'color': 'color', 'ColorIds': 'color',
                'ThemeStyleable': 'styleable'}
NESTED_TYPES.update({t: t for t in R_TYPES})

# the call a resource number is handed to tells its type
CONTEXT = [
    (re.compile(r'(findViewById|findChildViewById|requireViewById|setId|getTag|setTag)\s*(<[^>]*>)?\s*\([^()]*$'), 'id'),
    (re.compile(r'(\.id\s*==|getId\(\)\s*==|case|\bid\s*=)\s*$'), 'id'),
    (re.compile(r'(inflate|setContentView)\s*\([^()]*$'), 'layout'),
    (re.compile(r'(setImageResource|setBackgroundResource|getDrawable|placeholder|error|setResId|'
                r'setImageDrawable|setCompoundDrawablesWithIntrinsicBounds|e0)\s*\([^()]*$'), 'drawable'),
    (re.compile(r'(getString|setText|getText|showToast|showErrorToast|makeText)\s*\([^()]*$'), 'string'),
    (re.compile(r'(getColor|setTextColor|setBackgroundColor)\s*\([^()]*$'), 'color'),
    (re.compile(r'(getDimension|getDimensionPixelSize|getDimensionPixelOffset)\s*\([^()]*$'), 'dimen'),
    (re.compile(r'(loadAnimation|overridePendingTransition)\s*\([^()]*$'), 'anim'),
    (re.compile(r'(setWindowAnimations|setAnimationStyle|setTheme|setStyle|Dialog)\s*\([^()]*$'), 'style'),
    (re.compile(r'(obtainStyledAttributes)\s*\([^()]*$'), 'styleable'),
]

# ---------------------------------------------------------------- reading the sources

TOKEN = re.compile(r'"""[\s\S]*?"""|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])+\'|/\*[\s\S]*?\*/|//[^\n]*')


def clean(text):
    """The text with comments and string contents blanked out (line breaks kept)."""
    def blank(m):
        s = m.group(0)
        if s[0] in '"\'':
            return s[0] + re.sub(r'[^\n]', ' ', s[1:-1]) + s[-1]
        return re.sub(r'[^\n]', ' ', s)
    return TOKEN.sub(blank, text)


def sources():
    out = []
    for dp, dn, fn in os.walk(SRC):
        dn.sort()
        for f in sorted(fn):
            if f.endswith('.java') or f.endswith('.kt'):
                p = os.path.join(dp, f)
                with open(p, encoding='utf-8', errors='replace') as fh:
                    raw = fh.read()
                out.append((os.path.relpath(p, SRC), raw, clean(raw)))
    return out


def package_of(text):
    m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
    return m.group(1) if m else ''


def imports_of(text):
    """[(fqn, local name, star)]"""
    out = []
    for m in re.finditer(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?(?:\s+as\s+(\w+))?\s*;?', text, re.M):
        fqn = m.group(1)
        out.append((fqn, m.group(3) or fqn.rsplit('.', 1)[-1], bool(m.group(2))))
    return out


def parse_holder(text):
    """name -> number, or (type, name) for '= R.type.name', or None; from a holder class."""
    vals = {}
    for m in re.finditer(r'\bint(?:\[\])?\s+(\w+)\s*(?:=\s*([^;]+))?;', text):
        vals[m.group(1)] = m.group(2)
    for m in re.finditer(r'^\s+(\w+)\s*=\s*([^;]+);', text, re.M):
        if m.group(1) in vals and vals[m.group(1)] is None:
            vals[m.group(1)] = m.group(2)
    out = {}
    for k, v in vals.items():
        v = (v or '').strip()
        if re.fullmatch(r'\d+', v):
            out[k] = int(v)
        elif re.fullmatch(r'0x[0-9a-fA-F]+', v):
            out[k] = int(v, 16)
        elif re.fullmatch(r'(?:[\w.]+\.)?R\.(\w+)\.(\w+)', v):
            m = re.fullmatch(r'(?:[\w.]+\.)?R\.(\w+)\.(\w+)', v)
            out[k] = (m.group(1), m.group(2))
        else:
            out[k] = None
    return out


def holder_classes(files):
    """Classes of the project that hold resource numbers: FQN -> (path, {nested or '': fields})."""
    out = {}
    for path, raw, text in files:
        if GEN_MARK in raw:
            continue
        nums = re.findall(r'=\s*(?:(21\d{8})|(0x7f[0-9a-fA-F]{6})|R\.\w+\.\w+)\s*;', text)
        if len(nums) == 0:
            continue
        cls = re.search(r'\b(?:class|object)\s+(\w+)', text)
        if not cls:
            continue
        # a holder declares fields and nothing else (a private constructor aside)
        rest = re.sub(r'(private|public)\s+\w+\s*\(\s*\)\s*\{\s*\}|@\w+(\([^()]*\))?', '', text)
        if '(' in rest:
            continue
        fqn = package_of(text) + '.' + cls.group(1)
        groups = {}
        # nested classes (as in R): split the body at 'class X {'
        parts = re.split(r'\bclass\s+(\w+)\s*\{', text)
        groups[''] = parse_holder(parts[2] if len(parts) > 2 else text) if len(parts) <= 3 else {}
        if len(parts) > 3:
            for i in range(3, len(parts), 2):
                groups[parts[i]] = parse_holder(parts[i + 1])
        if fqn in out:
            for g, d in groups.items():
                out[fqn][1].setdefault(g, {}).update({k: v for k, v in d.items() if v is not None})
        else:
            out[fqn] = (path, groups)
    return out


def handwritten_r(files):
    return {package_of(t) for p, r, t in files if p.endswith('/R.java') and os.path.basename(p) == 'R.java'}


# ---------------------------------------------------------------- what the code reads

def scan(files, holders):
    refs = collections.defaultdict(set)         # type -> names
    rpkgs = set()                                # packages whose R the code reads
    holder_refs = collections.defaultdict(lambda: collections.defaultdict(set))  # fqn -> nested -> names
    ctx_types = collections.defaultdict(collections.Counter)  # (fqn, nested, name) -> type votes
    inflates = collections.defaultdict(set)      # path -> layouts it inflates
    users = collections.Counter()                # holder -> files that read it
    r_nested = set()                             # (package, nested class, type) read from an R
    lookups = collections.defaultdict(dict)      # path -> id -> view class
    own_r = handwritten_r(files)
    known = set(holders) | set(MISSING_HOLDERS)
    by_simple = collections.defaultdict(set)
    for fqn in known:
        by_simple[fqn.rsplit('.', 1)[1]].add(fqn)
    for path, raw, text in files:
        pkg = package_of(text)
        imps = imports_of(text)
        local_r = {}
        nested_r = {}
        for fqn, local, star in imps:
            if star:
                continue
            if fqn.endswith('.R') or fqn == 'R':
                local_r[local] = fqn[:-2]
            elif re.search(r'\.R\.(\w+)$', fqn):
                p, n = re.match(r'(.*)\.R\.(\w+)$', fqn).groups()
                nested_r[local] = (p, n)
                if n not in R_TYPES and n in NESTED_TYPES:
                    r_nested.add((p, n, NESTED_TYPES[n]))
        if 'R' not in local_r and re.search(r'(?<![\w.])R\.\w+\.\w+', text):
            local_r['R'] = pkg
        found = []  # (pkg of R, type, name, position)
        for local, rp in local_r.items():
            for m in re.finditer(r'(?<![\w.])' + re.escape(local) + r'\.(\w+)\.(\w+)', text):
                found.append((rp, m.group(1), m.group(2), m.start()))
        for local, (rp, n) in nested_r.items():
            for m in re.finditer(r'(?<![\w.])' + re.escape(local) + r'\.(\w+)', text):
                found.append((rp, n, m.group(1), m.start()))
        for m in re.finditer(r'(?<![\w.])((?:[a-z_]\w*\.)+)R\.(\w+)\.(\w+)', text):
            found.append((m.group(1)[:-1], m.group(2), m.group(3), m.start()))
        for rp, t, n, pos in found:
            if rp == 'android' or rp.startswith('android.'):
                continue
            t = NESTED_TYPES.get(t, t)
            if t not in R_TYPES:
                continue
            refs[t].add(n)
            if rp not in own_r:
                rpkgs.add(rp)
            record_use(path, text, pos, t, n, inflates, lookups)
        # holder classes visible in this file
        visible = {}
        explicit = {local: fqn for fqn, local, star in imps if not star}
        stars = {fqn for fqn, local, star in imps if star}
        for simple, fqns in by_simple.items():
            if simple in explicit:
                if explicit[simple] in known:
                    visible[simple] = explicit[simple]
                continue
            for fqn in sorted(fqns):
                hp = fqn.rsplit('.', 1)[0]
                if hp == pkg or hp in stars:
                    visible[simple] = fqn
                    break
        for local, fqn in explicit.items():
            if fqn in known and local != fqn.rsplit('.', 1)[1]:
                visible[local] = fqn
        for fqn in known:
            if fqn + '.' in text and not fqn.startswith(pkg + '.' + fqn.rsplit('.', 1)[1]):
                visible.setdefault(fqn, fqn)
        for simple, fqn in visible.items():
            if re.search(r'(?<![\w.])' + re.escape(simple) + r'\.\w', text) and not path.startswith(
                    fqn.replace('.', '/') + '.'):
                users[fqn] += 1
            for m in re.finditer(r'(?<![\w.])' + re.escape(simple) + r'\.(\w+)(?:\.(\w+))?', text):
                a, b = m.group(1), m.group(2)
                if fqn in holders:
                    groups = holders[fqn][1]
                    if a in groups and a != '' and b:
                        nested, name = a, b
                    else:
                        nested, name = '', a
                    if name not in groups.get(nested, {}):
                        holder_refs[fqn][nested].add(name)
                        continue
                    v = groups[nested][name]
                    t = TYPE_BYTES.get((v >> 16) & 0xff) if isinstance(v, int) else (
                        NESTED_TYPES.get(v[0], v[0]) if isinstance(v, tuple) else None)
                    if t:
                        record_use(path, text, m.start(), t, name, inflates, lookups)
                    continue
                if b and (a in NESTED_TYPES or a[0].isupper()):
                    nested, name = a, b
                else:
                    nested, name = '', a
                if not re.fullmatch(r'[A-Za-z_]\w*', name) or name in ('class', 'INSTANCE', 'Companion'):
                    continue
                holder_refs[fqn][nested].add(name)
                line_start = text.rfind('\n', 0, m.start()) + 1
                before = text[max(line_start, m.start() - 120):m.start()]
                for rx, t in CONTEXT:
                    if rx.search(before):
                        ctx_types[(fqn, nested, name)][t] += 1
                        break
                t = holder_type(fqn, nested, name, ctx_types)
                if t:
                    record_use(path, text, m.start(), t, name, inflates, lookups)
    return refs, rpkgs, holder_refs, ctx_types, inflates, lookups, users, r_nested


def holder_type(fqn, nested, name, ctx_types):
    if nested:
        t = NESTED_TYPES.get(nested)
        if t:
            return t
    elif MISSING_HOLDERS.get(fqn):
        return MISSING_HOLDERS[fqn]
    elif type_by_name(fqn.rsplit('.', 1)[1]):
        return type_by_name(fqn.rsplit('.', 1)[1])
    votes = ctx_types.get((fqn, nested, name))
    if votes:
        return votes.most_common(1)[0][0]
    return None


CAST_PATTERNS = [
    re.compile(r'\(\s*([A-Z][\w.]*)\s*\)\s*(?:\w+\.)*findViewById\s*\(\s*$'),       # (T) findViewById(
    re.compile(r'findViewById\s*<\s*([A-Z][\w.]*)\s*>\s*\(\s*$'),                    # findViewById<T>(
    re.compile(r':\s*([A-Z][\w.]*)\??\s*=\s*(?:\w+\.)*findViewById\s*\(\s*$'),       # x: T = findViewById(
]


# pictures that stand in for a picture loaded from the net (a cover's size); pictures that a list
# of tab icons holds (TabItem scales these by densityDpi / 480)
PLACEHOLDER_CALL = re.compile(r'(placeholder|error|setDefaultImageResId|showImageOn\w+|showImageForEmptyUri|'
                              r'loadWith\w+|loadImageWithDefalst)\s*\([^()]*$')
PLACEHOLDERS, TAB_ICONS = set(), set()


def record_use(path, text, pos, t, name, inflates, lookups):
    if t == 'string':
        k = format_values(text, pos)
        if k is not None:
            FORMATTED[name].add((path, k))
    line_start = text.rfind('\n', 0, pos) + 1
    before = text[max(line_start, pos - 160):pos]
    if t in ('drawable', 'mipmap') and PLACEHOLDER_CALL.search(before):
        PLACEHOLDERS.add(name)
    if t == 'drawable' and re.search(r'TabIcons\b[^=]*=\s*arrayListOf\b[^)]*$', text[max(0, pos - 400):pos]):
        TAB_ICONS.add(name)
    if t == 'layout' and re.search(r'(inflate|setContentView)\s*\([^()]*$', before):
        inflates[path].add(name)
    if t == 'id' and re.search(r'findViewById\s*(<[^>]*>)?\s*\(\s*$', before):
        cls = None
        for rx in CAST_PATTERNS:
            m = rx.search(before)
            if m:
                cls = m.group(1)
                break
        if cls is None:
            after = text[pos:text.find('\n', pos)]
            m = re.match(r'[\w.]*\s*\)\s*as\??\s*([A-Z][\w.]*)', after)
            if m:
                cls = m.group(1)
        prev = lookups[path].get(name)
        if cls or prev is None:
            lookups[path][name] = cls or prev


# ---------------------------------------------------------------- strings that the code formats

# the words of each string that a built class formats, one %s for each value its callers pass
# (numbered when there are more); a string that the calls format and that has none here gets its
# name's words and its values
FORMAT_WORDS = {
    'all_chapter_count': '%s chapters', 'all_comment_header': 'All comments (%s)',
    'audience_ban_ack_msg': 'Ban this viewer for %s?', 'audience_remove_ack_msg': 'Remove this viewer for %s?',
    'book_group_add_desc': '%s books are %s: add them to the group %s',
    'bookmark_description': '%s, page %s', 'buy_borrow_ticket_tips': 'Borrowed tickets last %s',
    'buy_success_dialog_title': 'Bought %s', 'buy_success_dialog_title_with_number': 'Bought %s',
    'chapter_topic_list_tag_title': 'Topics tagged %s', 'comic_reader_chapter_count': '%s chapters',
    'comic_reader_page_count': 'Page %s/%s', 'comic_reader_title': 'Chapter %s',
    'continue_read_history': 'Continue chapter %s', 'current_version': 'Version %s',
    'decoration_count_tips': '%s items', 'decoration_expire_time': 'Expires %s',
    'download_expired': '%s chapters expired', 'download_finish_hint': '%s chapters downloaded', 'download_paused': 'Paused %s',
    'download_progress': '%s/%s', 'download_waiting': 'Waiting %s', 'downloading_now': 'Downloading %s',
    'downloadsizedialog': 'Download %s MB?',
    # its caller colours the value from index 10 on
    'dq_recharge_old_prize_title': 'Old prize %s',
    'drama_entry_text': 'Watch %s', 'drama_progress_continue_with_seq': 'Continue %s episode %s',
    'drama_progress_no_seq': 'Continue %s', 'finish_chapter': 'Finished, %s chapters', 'finish_top_num': 'Done (%s)',
    'forget_pwd_reset_tip': 'Reset code %s', 'last_update_chapter': 'Updated to chapter %s',
    'live_prompt_join_fan_club_title': '%s, join the fan club', 'miao_title': 'Miao (%s)',
    'my_mt_send_count': 'My tickets sent %s', 'notification_download_finish': '%s downloaded',
    'novel_account': 'Balance %s coupons, %s points', 'novel_chapter_item_title': '%s',
    'novel_detail_collect_num': '%s kept', 'novel_detail_comment_count': '%s comments',
    'novel_detail_grade': 'Score %s', 'novel_detail_read_num': '%s reads', 'novel_detail_word_count': '%s words',
    'novel_pay_price': 'Price %s (%s)', 'origin_price': 'Original price %s',
    'personal_account_platform_name': '%s account %s', 'prize_rules': '%s for %s',
    'rank_header_title_summary': 'Top of the rank: %s', 're_start_read_format': 'Read %s again',
    'recommend_count_for_comic_detail': 'Recommended by %s',
    # its novel caller colours the value from index 9 on
    'search_no_description': 'No match %s',
    'search_result_type_info': 'Results in %s', 'search_update_str': 'Updated to %s',
    'start_read_chapter': 'Read chapter %s', 'start_read_format': 'Read %s', 'theme_title_str': 'Theme %s',
    'topic_publish_over_length_tips': 'At most %s characters', 'topic_send_over_count_tips': '%s characters over',
    'tvk_average_score': 'Score %s', 'tvk_vip_time_tips': 'VIP until %s', 'update_to': 'Updated to %s',
    'v_club_grab_tickets_tips': 'Grab %s tickets', 'v_club_trans_time': '%s-%s-%s',
    'video_history_select_desc': 'Last watched %s at %s', 'work_circle_more': 'More (%s)',
}
FORMATTED = collections.defaultdict(set)   # string -> (file, values) of each call that formats it
FORMAT_HELPERS = set()                     # functions (id, values...) that format the string id


def find_format_helpers(files):
    """Functions that take a string's id and values and format the string with them."""
    heads = (r'\bfun\s+(?:[\w.<>?]+\.)?(\w+)\s*\(\s*(\w+)\s*:\s*Int\s*,\s*vararg\s+(\w+)',
             r'\b(\w+)\s*\(\s*(?:final\s+)?int\s+(\w+)\s*,\s*(?:final\s+)?Object\s*\.\.\.\s*(\w+)\s*\)\s*\{')
    for path, raw, text in files:
        for head in heads:
            for m in re.finditer(head, text):
                body = text[m.end():m.end() + 600]
                if re.search(r'getString\(\s*%s\s*[,)]' % m.group(2), body) and re.search(
                        r'[*,(]\s*%s\s*\)' % m.group(3), body):
                    FORMAT_HELPERS.add(m.group(1))


def _close(text, i):
    """The index of the bracket that closes the one at i."""
    depth = 0
    for j in range(i, len(text)):
        if text[j] in '([{':
            depth += 1
        elif text[j] in ')]}':
            depth -= 1
            if depth == 0:
                return j
    return -1


def _open(text, i):
    """The index of the unclosed '(' that holds position i, or -1."""
    depth = 0
    for j in range(i - 1, -1, -1):
        if text[j] in ')]}':
            depth += 1
        elif text[j] in '([{':
            if depth == 0:
                return j if text[j] == '(' else -1
            depth -= 1
    return -1


def _args(text, start, end):
    """The arguments between start and end."""
    out, depth, last = [], 0, start
    for j in range(start, end):
        if text[j] in '([{':
            depth += 1
        elif text[j] in ')]}':
            depth -= 1
        elif text[j] == ',' and depth == 0:
            out.append(text[last:j].strip())
            last = j + 1
    out.append(text[last:end].strip())
    return [a for a in out if a]


ARRAY = r'new\s+\w+\s*\[\s*\]\s*\{([\s\S]*)\}|arrayOf\s*(?:<[^<>]*>)?\s*\(([\s\S]*)\)'


def _values(args, text, pos):
    """How many values the arguments give a format (an array given as the values, or spread from
    an array that the code makes before, counts its items), or None where the call doesn't show."""
    if len(args) == 1:
        m = re.fullmatch(ARRAY, args[0])
        v = re.fullmatch(r'\*\s*(\w+)', args[0])
        if v:
            made = list(re.finditer(r'\b%s\s*(?::[^=]*)?=\s*(arrayOf\s*(?:<[^<>]*>)?\s*\()' % v.group(1), text[:pos]))
            if made:
                o = made[-1].end() - 1
                m = re.fullmatch(ARRAY, text[made[-1].start(1):_close(text, o) + 1])
        if m:
            inner = m.group(1) if m.group(1) is not None else m.group(2)
            return len(_args(inner, 0, len(inner)))
    return None if any(a.startswith('*') for a in args) else len(args)


def _call_name(text, paren):
    m = re.search(r'([\w$]+)\s*(<[^<>()]*>)?\s*$', text[:paren])
    return m.group(1) if m else ''


def _chain_start(text, i):
    """The start of the qualified expression (a.b().c?.d) whose last name starts at i."""
    while True:
        m = re.search(r'[\w$]+\s*(\?|!!)?\s*\.\s*$', text[:i])
        if m:
            i = m.start()
            continue
        m = re.search(r'[)\]]\s*(\?|!!)?\s*\.\s*$', text[:i])
        if not m:
            return i
        o = m.start()
        depth = 0
        while o >= 0:
            depth += text[o] in ')]'
            depth -= text[o] in '(['
            if depth == 0:
                break
            o -= 1
        n = re.search(r'[\w$]+\s*$', text[:o])
        i = n.start() if n else o


def format_values(text, pos):
    """How many values the code formats the string that it reads at pos with, or None where it
    reads the string without formatting it."""
    end = pos + re.match(r'[\w.$]*', text[pos:]).end()
    op = _open(text, pos)
    if op < 0 or text[op + 1:pos].strip():
        return None
    name, close = _call_name(text, op), _close(text, op)
    if close < 0 or name not in FORMAT_HELPERS | {'getString'}:
        return None
    if text[end:close].strip().startswith(','):       # getString(id, values)
        return _values(_args(text, text.index(',', end) + 1, close), text, pos)
    if name != 'getString':
        return 0
    m = re.match(r'\s*(\?|!!)?\s*\.\s*format\s*\(', text[close + 1:])
    if m:                                              # getString(id).format(values)
        p = close + m.end()
        return _values(_args(text, p, _close(text, p - 1)), text, pos)
    start = _chain_start(text, re.search(r'[\w$]+\s*$', text[:op]).start())
    outer = _open(text, start)
    if outer >= 0 and _call_name(text, outer) == 'format':  # String.format([locale,] getString(id), values)
        before = _args(text, outer + 1, start)
        if not before or (len(before) == 1 and 'Locale' in before[0]):
            return _values(_args(text, outer + 1, _close(text, outer))[len(before) + 1:], text, pos)
    m = re.search(r'\b(\w+)\s*(:\s*String\??\s*)?=\s*$', text[:start])
    if m and re.match(r'\s*(;|\n)', text[close + 1:]):  # x = getString(id) ... format(x, values)
        v = m.group(1)
        for f in re.finditer(r'\bformat\s*\(\s*(?:[\w.]*Locale[\w.]*\s*,\s*)?%s\s*,|\b%s\s*(\?|!!)?\.format\s*\(' %
                             (v, v), text[close + 1:]):
            p = close + 1 + f.end()
            if text[p - 1] == '(':
                return _values(_args(text, p, _close(text, p - 1)), text, pos)
            o = _open(text, p)
            args = _args(text, o + 1, _close(text, o))
            return _values(args[args.index(v) + 1:], text, pos)
    return None


def formatted_text(name, left_out, problems):
    """The string's text: its name, or where built classes (those not in left_out) format it, its
    words with a %s for each value (numbered when there are more), the fewest that a call gives."""
    counts = [n for p, n in FORMATTED.get(name, ()) if p not in left_out]
    k = min(counts) if counts else 0
    if not k:
        return esc(name)
    words = FORMAT_WORDS.get(name)
    if words is None or words.count('%s') != k:
        problems.append('formatted string %s: no words for %d values in FORMAT_WORDS' % (name, k))
        words = name.replace('_', ' ') + ' %s' * k
    if k > 1:
        parts = words.split('%s')
        words = ''.join(parts[i] + ('%%%d$s' % (i + 1) if i < k else '') for i in range(len(parts)))
    return esc(words)


# ---------------------------------------------------------------- what the libraries give

def library_names():
    """type -> names (in R form) that the served libraries' resources define."""
    out = collections.defaultdict(set)
    if not os.path.isdir(AARS):
        sys.exit('gen-res: target/aars is missing: run mvn -q -B initialize && bash build/prepare first')
    for aar in sorted(os.listdir(AARS)):
        res = os.path.join(AARS, aar, 'res')
        if not os.path.isdir(res):
            continue
        for d in sorted(os.listdir(res)):
            base = d.split('-')[0]
            full = os.path.join(res, d)
            if base != 'values':
                for f in os.listdir(full):
                    out[base].add(f.split('.')[0])
                continue
            for f in os.listdir(full):
                with open(os.path.join(full, f), encoding='utf-8', errors='replace') as fh:
                    x = fh.read()
                for m in re.finditer(r'<([\w-]+)((?:\s+[\w:]+\s*=\s*"[^"]*")+)\s*/?>', x):
                    tag = m.group(1)
                    attrs = dict(re.findall(r'([\w:]+)\s*=\s*"([^"]*)"', m.group(2)))
                    if 'name' not in attrs:
                        continue
                    n = attrs['name'].replace('.', '_')
                    t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable',
                         'item': attrs.get('type'), 'public': None, 'enum': None, 'flag': None,
                         'java-symbol': None, 'eat-comment': None}.get(tag, tag)
                    if t and not n.startswith('android:'):
                        out[t].add(n)
                for m in re.finditer(r'<declare-styleable\s+name="([^"]+)"\s*>([\s\S]*?)</declare-styleable>', x):
                    for a in re.finditer(r'<attr\s+name="([^"]+)"', m.group(2)):
                        out['styleable'].add(m.group(1) + '_' + a.group(1).replace(':', '_'))
    return out


def binding_layouts(files):
    """Layouts that a *Binding class inflates: their files are the bindings' own."""
    out = set()
    for path, raw, text in files:
        if re.search(r'Binding\.(java|kt)$', path):
            for m in re.finditer(r'\binflate\s*\(\s*(?:[\w.]+\.)?(\w+)\s*,', text):
                out.add(m.group(1))
            for m in re.finditer(r'layout file (\w+)', raw):
                out.add(m.group(1))
    return out


# ---------------------------------------------------------------- writing

def rgb_of(name, light=None):
    h = hashlib.md5(name.encode()).digest()
    hue = (h[0] * 256 + h[1]) / 65536.0
    sat = 0.45 + h[2] / 255.0 * 0.4
    if light is None:
        light = 0.45 + h[3] / 255.0 * 0.2
    import colorsys
    r, g, b = colorsys.hls_to_rgb(hue, light, sat)
    return int(r * 255), int(g * 255), int(b * 255)


COLOUR_WORDS = [('white', 'FFFFFF'), ('black', '000000'), ('red', 'E53935'), ('blue', '1E88E5'),
                ('green', '43A047'), ('yellow', 'FDD835'), ('orange', 'FB8C00'), ('pink', 'EC407A'),
                ('purple', '8E24AA'), ('grey', '9E9E9E'), ('gray', '9E9E9E'), ('brown', '6D4C41')]


def colour_value(name):
    """A placeholder colour: the one the name spells where it spells one, else one from its hash."""
    n = name.lower()
    m = re.search(r'(?:^|_)([0-9a-f]{8}|[0-9a-f]{6})(?:_|$)', n)
    if m:
        return '#' + m.group(1).upper()
    if 'transparent' in n:
        return '#00000000'
    for word, rgb in COLOUR_WORDS:
        if re.search(r'(?:^|_)' + word + r'(?:_|$)', n):
            m = re.search(r'(?:^|_)' + word + r'_(\d{1,2})(?:_|$)', n)
            return '#%02X%s' % (round(int(m.group(1)) * 255 / 100), rgb) if m else '#' + rgb
    if any(k in n for k in ('bg', 'background', 'mask', 'divider', 'line')):
        light = 0.88
    elif any(k in n for k in ('text', 'title', 'font', 'txt')):
        light = 0.28
    else:
        light = None
    return '#%02X%02X%02X' % rgb_of(name, light)


def png(rgb, width=8, height=None, shape='rect'):
    """A solid picture: a rectangle, or a round shape (a circle; a disc of the width for 'circle')
    on a clear ground; 'clear' is wholly transparent."""
    height = height or width
    if shape == 'rect':
        kind, rows = 2, [bytes(rgb) * width] * height
    else:
        kind, rows = 6, []
        r = width / 2.0
        for y in range(height):
            row = bytearray()
            for x in range(width):
                d = ((x + 0.5 - r) ** 2 + (y + 0.5 - height / 2.0) ** 2) ** 0.5
                a = 0 if shape == 'clear' else int(max(0.0, min(1.0, r - d + 0.5)) * 255)
                row += bytes(rgb) + bytes([a])
            rows.append(bytes(row))
    raw = b''.join(b'\0' + row for row in rows)
    def chunk(kind, data):
        c = kind + data
        return struct.pack('>I', len(data)) + c + struct.pack('>I', zlib.crc32(c) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, kind, 0, 0, 0)) +
            chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def _word(n, words):
    return re.search(r'(?:^|_)(?:%s)(?:_|$|\d)' % words, n)


# a control's states: the "on" picture strong, the "off" one pale, in the hue of the name without them
STATE_ON = r'press|pressed|select|selected|slt|checked|choose|on|kai|open|opened|active|focus|faved|' \
           r'collected|cur|reached|praise|enable|today|light'
STATE_OFF = r'normal|unselect|unselected|noselect|un_select|unchecked|off|guan|closed|unable|disable|' \
            r'unenable|gray|grey|unreached|unfav|uncollect|unfavorite|unpress|losein|unsign'
BACKGROUND = r'bg|bgcolor|background|mask|shape|corners?|divider|line|shadow|gradient|stroke|frame|bubble|' \
             r'progress|cursor|rect|bak'


def picture(name, mipmap=False):
    """The placeholder picture for a drawable or mipmap: its size (drawable/ is mdpi: px = dp) and shape
    from what its name and uses say it stands for, its colour from the name and its state."""
    n = name.lower()
    if 'transparent' in n:
        return png((0, 0, 0), 8, 8, 'clear')
    if _word(n, r'dot|point|indicator'):
        kind, w, h = 'icon', 8, 8
    elif _word(n, BACKGROUND) or n.endswith('bg') or 'background' in n:
        kind, w, h = 'bg', 8, 8                       # stretched to its view
    elif _word(n, r'head|header|avatar|qqheader|face') and 'default' in n or _word(n, r'header|avatar'):
        kind, w, h = 'icon', 40, 40                   # a reader's picture
    elif 'banner' in n:
        kind, w, h = 'picture', 360, 160
    elif _word(n, r'ic|icon|launcher'):
        kind, w, h = 'icon', 48 if 'launcher' in n else 24, 0
    elif re.search(r'cover|poster|album|card_game_(?!entrance)', n) or (name in PLACEHOLDERS and not mipmap):
        kind, w, h = 'picture', 90, 90 if 'square' in n else 120
    elif _word(n, 'empty'):
        kind, w, h = 'picture', 120, 120              # an empty page's picture
    else:
        kind, w, h = 'icon', 24, 24
    if name in TAB_ICONS:
        w = h = 72                                    # TabItem sizes it by densityDpi / 480: at xxhdpi, 24dp
    h = h or w
    state = 'on' if _word(n, STATE_ON) else 'off' if _word(n, STATE_OFF) else None
    base = re.sub(r'(?:^|_)(?:%s|%s)(?=_|$|\d)' % (STATE_ON, STATE_OFF), '', n) or n
    import colorsys
    named = named_colour(n)
    if named and not (kind == 'icon' and named in ((255, 255, 255), (0, 0, 0))):
        hue, light, sat = colorsys.rgb_to_hls(*[c / 255.0 for c in named])
    else:
        hue, light, sat = colorsys.rgb_to_hls(*[c / 255.0 for c in rgb_of(base)])
    if state == 'on':
        light, sat = (0.72, 0.8) if kind == 'bg' else (0.4, 0.9)
    elif state == 'off':
        light, sat = (0.93, 0.15) if kind == 'bg' else (0.72, 0.2)
    elif kind == 'bg':
        light = max(light, 0.85)                      # text on it stays readable
    rgb = tuple(int(c * 255) for c in colorsys.hls_to_rgb(hue, light, sat))
    return png(rgb, w, h, 'circle' if kind == 'icon' else 'rect')


def named_colour(n):
    """The colour that a name spells (a hex value or a colour word), or None."""
    m = re.search(r'(?:^|_)([0-9a-f]{6})(?:_|$)', n)
    if m:
        return tuple(int(m.group(1)[i:i + 2], 16) for i in (0, 2, 4))
    for word, rgb in COLOUR_WORDS:
        if re.search(r'(?:^|_)' + word + r'(?:_|$|\d)', n):
            return tuple(int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    return None


def dimen_value(name):
    """A placeholder size: the one the name gives where it gives one, else one for its kind."""
    n = name.lower()
    m = re.search(r'(?:^|_)(\d+)(dp|sp|px)$', n) or re.search(r'(?:^|_)(?:dp|sp|px)_?(\d+)$', n)
    if re.search(r'text|font|_sp(_|$)|textsize', n):
        return '%ssp' % (m.group(1) if m else '14')
    if m:
        return '%sdp' % m.group(1)
    if re.search(r'height|width|size', n):
        return '48dp'
    return '8dp'


def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')


def xml_file(body):
    return '<?xml version="1.0" encoding="utf-8"?>\n<!-- written by build/gen-res.py -->\n' + body


WIDGETS = {'View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'}


def view_class(path, raw, cls):
    """The class name a layout uses for a view that the code casts to cls."""
    if not cls:
        return 'View'
    if '.' in cls:
        return cls
    if cls in WIDGETS:
        return cls
    for fqn, local, star in imports_of(raw):
        if local == cls and not star:
            if fqn.startswith('android.widget.') or fqn.startswith('android.webkit.'):
                return cls
            if fqn.startswith('android.view.'):
                return cls if cls in WIDGETS else 'View'
            return fqn
    if cls in ANDROID_WIDGETS:
        return cls
    pkg = package_of(raw)
    if os.path.exists(os.path.join(SRC, pkg.replace('.', '/'), cls + '.java')) or \
            os.path.exists(os.path.join(SRC, pkg.replace('.', '/'), cls + '.kt')):
        return pkg + '.' + cls
    return 'View'


def inflatable(cls):
    """cls, or the plainest view that stands for it where it can't be made (abstract, an interface)."""
    if cls == 'ViewGroup':
        return 'FrameLayout'
    base = os.path.join(SRC, cls.replace('.', '/'))
    for ext in ('.java', '.kt'):
        if os.path.exists(base + ext):
            with open(base + ext, encoding='utf-8', errors='replace') as fh:
                x = fh.read()
            simple = cls.rsplit('.', 1)[-1]
            if re.search(r'\b(abstract\s+(?:\w+\s+)*class|interface|sealed\s+class)\s+' + simple + r'\b', x):
                return 'View'
    return cls


ANDROID_WIDGETS = {'TextView', 'ImageView', 'Button', 'EditText', 'FrameLayout', 'LinearLayout',
                   'RelativeLayout', 'ListView', 'GridView', 'ScrollView', 'HorizontalScrollView',
                   'ProgressBar', 'SeekBar', 'CheckBox', 'RadioButton', 'RadioGroup', 'ImageButton',
                   'Switch', 'ViewFlipper', 'ViewAnimator', 'WebView', 'VideoView', 'RatingBar',
                   'Space', 'CheckedTextView', 'ToggleButton', 'TableLayout', 'GridLayout'}


def main():
    files = sources()
    holders = holder_classes(files)
    find_format_helpers(files)
    refs, rpkgs, holder_refs, ctx_types, inflates, lookups, users, r_nested = scan(files, holders)
    lib = library_names()
    bound = binding_layouts(files)
    need = collections.defaultdict(set)
    for t, ns in refs.items():
        need[t] |= ns
    written = written_here()
    for t, ns in xml_refs(written).items():
        need[t] |= ns
    problems = []
    # missing holders: their fields and types
    missing_fields = {}
    for fqn in sorted(MISSING_HOLDERS):
        groups = holder_refs.get(fqn, {})
        for nested in sorted(groups):
            for name in sorted(groups[nested]):
                t = holder_type(fqn, nested, name, ctx_types)
                if t is None:
                    problems.append('no type for %s.%s%s' % (fqn, nested + '.' if nested else '', name))
                    continue
                missing_fields.setdefault(fqn, {}).setdefault(nested, {})[name] = t
                need[t].add(name)
    # numbers the holders give: the program's version first (the holders of the app package, then
    # the most read); a holder that gives a name or a number otherwise is a copy from another version
    def rank(fqn):
        return (0 if fqn.rsplit('.', 1)[0] == 'com.qq.ac.android' else 1, -users[fqn], holders[fqn][0])
    by_name, by_num, public, other_version, unpinned = {}, {}, [], [], set()
    for fqn in sorted(holders, key=rank):
        path, groups = holders[fqn]
        mine = []
        for nested, fields in sorted(groups.items()):
            if re.search(r'_\d+$', nested):
                continue
            for name, v in sorted(fields.items()):
                if isinstance(v, int) and v >> 24 == 0x7f:
                    t = TYPE_BYTES.get((v >> 16) & 0xff)
                    if t:
                        mine.append((t, name, v))
                elif isinstance(v, tuple):
                    need[NESTED_TYPES.get(v[0], v[0])].add(v[1])
        clash = [(t, n, v) for t, n, v in mine if by_name.get((t, n), v) != v or by_num.get(v, (t, n)) != (t, n)]
        if clash:
            other_version.append('%s: %d of %d numbers differ from the program\'s version (%s/%s 0x%08x)' % (
                path, len(clash), len(mine), clash[0][0], clash[0][1], clash[0][2]))
            continue
        for t, n, v in mine:
            need[t].add(n)
            if (t, n) not in by_name:
                by_name[(t, n)] = v
                by_num[v] = (t, n)
                if t == 'anim':
                    unpinned.add(n)
                else:
                    public.append((t, n, v))
    for fqn, groups in sorted(holder_refs.items()):
        if fqn in holders:
            for nested, names in sorted(groups.items()):
                for n in sorted(names):
                    problems.append('%s has no field %s%s read by the code' % (fqn, nested + '.' if nested else '', n))
    problems += ['other version: ' + o for o in other_version]
    if unpinned:
        problems.append('%d anim numbers (0x7f01....) not pinned: aapt 10 gives its first type to attr' % len(unpinned))
    # aapt 10 requires attr to be its first type (0x01): one attr pinned there keeps any other
    # type from taking that slot
    first_attr = sorted(set(lib.get('attr', ())) | set(need.get('attr', ())))[0]
    public.append(('attr', first_attr, 0x7f010000))
    # styleables: arrays and their attributes
    styleables = collections.defaultdict(set)
    sty_names = set(need.get('styleable', ()))
    # an index whose styleable the project's own values declare (Parent_attr) is not an array
    own = own_names(written)
    own_sty = own.get('styleable', set())
    sty_names |= {a for a in own_sty for n in list(sty_names) if n in own_sty and n.startswith(a + '_')}
    arrays = {n for n in sty_names if not any(n.startswith(o + '_') for o in sty_names if o != n)}
    for n in sorted(sty_names):
        pref = [a for a in arrays if n.startswith(a + '_')]
        if pref:
            a = max(pref, key=len)
            styleables[a].add(n[len(a) + 1:])
        elif '_' in n and n not in arrays:
            a, attr = n.split('_', 1)
            styleables[a].add(attr)
        else:
            styleables[n]
    arrays_read = set(styleables)
    for a in list(styleables):
        if a in lib['styleable'] and all(a + '_' + x in lib['styleable'] for x in styleables[a]):
            del styleables[a]
        elif a in own_sty and all(a + '_' + x in own_sty for x in styleables[a]):
            del styleables[a]
    files_out = {}
    def put(rel, data):
        files_out[rel] = data
    # values
    def values_file(name, items):
        if items:
            put('values/%s_%s.xml' % (name, GEN), xml_file('<resources>\n' + ''.join(items) + '</resources>\n'))
    def todo(t):
        names = need.get(t, set())
        if t == 'style':  # a name from XML keeps its dots; R gives them as '_'
            dotted = {n.replace('.', '_') for n in names if '.' in n}
            names = {n for n in names if '.' in n or n not in dotted}
        return sorted(n for n in names if n.replace('.', '_') not in lib.get(t, ())
                      and n.replace('.', '_') not in own.get(t, ()))
    values_file('ids', ['    <item type="id" name="%s"/>\n' % n for n in todo('id')])
    path = os.path.join(ROOT, 'left-out.txt')
    left_out = {l.split('\t')[0] for l in open(path)} if os.path.exists(path) else set()
    values_file('strings', ['    <string name="%s">%s</string>\n' % (n, formatted_text(n, left_out, problems))
                            for n in todo('string')])
    values_file('colors', ['    <color name="%s">%s</color>\n' % (n, colour_value(n)) for n in todo('color')])
    values_file('dimens', ['    <dimen name="%s">%s</dimen>\n' % (n, dimen_value(n)) for n in todo('dimen')])
    values_file('bools', ['    <bool name="%s">false</bool>\n' % n for n in todo('bool')])
    values_file('integers', ['    <integer name="%s">0</integer>\n' % n for n in todo('integer')])
    values_file('arrays', [('    <integer-array name="%s"><item>0</item></integer-array>\n' if
                            re.search(r'number|num|int', n) else
                            '    <string-array name="%s"><item>' + esc(n) + '</item></string-array>\n') % n
                           for n in todo('array')])
    styles = []
    for n in todo('style'):
        parent = ''
        if re.search(r'anim', n, re.I):
            parent = ''
        elif re.search(r'dialog', n, re.I):
            parent = ' parent="Theme.AppCompat.Light.Dialog"'
        elif re.search(r'theme', n, re.I):
            parent = ' parent="Theme.AppCompat.Light.NoActionBar"'
        if '.' in n and not parent:
            parent = ' parent=""'
        styles.append('    <style name="%s"%s/>\n' % (n, parent))
    values_file('styles', styles)
    fmt = 'reference|string|color|dimension|boolean|integer|float'
    attrs = []
    defined = set(lib.get('attr', ())) | set(own.get('attr', ()))
    for n in todo('attr'):
        attrs.append('    <attr name="%s" format="%s"/>\n' % (n, fmt))
        defined.add(n)
    for a in sorted(styleables):
        for x in sorted(styleables[a]):
            if not x.startswith('android_') and x not in defined:
                attrs.append('    <attr name="%s" format="%s"/>\n' % (x, fmt))
                defined.add(x)
    for a in sorted(styleables):
        body = ''.join('        <attr name="%s"/>\n' % (('android:' + x[8:]) if x.startswith('android_') else x)
                       for x in sorted(styleables[a]))
        attrs.append('    <declare-styleable name="%s">\n%s    </declare-styleable>\n' % (a, body) if body else
                     '    <declare-styleable name="%s"/>\n' % a)
    values_file('attrs', attrs)
    # types that aapt 10 has no folder for point at an xml file
    nav = todo('navigation')
    values_file('navigation', ['    <item type="navigation" name="%s">@xml/%s</item>\n' % (n, n) for n in nav])
    for n in nav:
        if n in own.get('xml', ()):
            continue
        put('xml/%s.xml' % n, xml_file('<navigation xmlns:android="http://schemas.android.com/apk/res/android"/>\n'))
    # files
    for n in todo('drawable'):
        put(('drawable-xxhdpi/%s.png' if n in TAB_ICONS else 'drawable/%s.png') % n, picture(n))
    for n in todo('mipmap'):
        put('mipmap/%s.png' % n, picture(n, True))
    for n in todo('anim'):
        put('anim/%s.xml' % n, xml_file('<set xmlns:android="http://schemas.android.com/apk/res/android"/>\n'))
    for n in todo('animator'):
        put('animator/%s.xml' % n, xml_file('<set xmlns:android="http://schemas.android.com/apk/res/android"/>\n'))
    for n in todo('interpolator'):
        put('interpolator/%s.xml' % n, xml_file('<linearInterpolator xmlns:android="http://schemas.android.com/apk/res/android"/>\n'))
    for n in todo('menu'):
        put('menu/%s.xml' % n, xml_file('<menu xmlns:android="http://schemas.android.com/apk/res/android"/>\n'))
    for n in todo('xml'):
        if n not in nav:
            root = 'PreferenceScreen' if 'prefer' in n else 'resources'
            put('xml/%s.xml' % n, xml_file('<%s xmlns:android="http://schemas.android.com/apk/res/android"/>\n' % root))
    for n in todo('raw'):
        put('raw/%s' % n, b'')
    raws = {p: r for p, r, t in files}
    for n in todo('layout'):
        if n in bound:
            continue
        users = sorted(p for p, ls in inflates.items() if n in ls and len([l for l in ls if l not in bound]) == 1)
        views = {}
        for p in users:
            for vid, cls in lookups.get(p, {}).items():
                views.setdefault(vid, inflatable(view_class(p, raws[p], cls)))
        kids = ''.join('    <%s\n        android:id="@+id/%s"\n        android:layout_width="wrap_content"\n'
                       '        android:layout_height="wrap_content" />\n' % (views[v], v) for v in sorted(views))
        body = ('<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
                '    android:layout_width="match_parent"\n    android:layout_height="match_parent"%s' %
                ('>\n' + kids + '</FrameLayout>\n' if kids else ' />\n'))
        put('layout/%s.xml' % n, laid_out(n, xml_file(body)))
    # public.xml
    put('values/public.xml', xml_file('<resources>\n' + ''.join(
        '    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, v) for t, n, v in sorted(public, key=lambda x: x[2])) +
        '</resources>\n'))
    # write, replacing what the last run wrote
    listing = os.path.join(ROOT, 'build/gen-res.files')
    for rel in written:
        p = os.path.join(RES, rel)
        if os.path.exists(p):
            os.remove(p)
    for rel, data in sorted(files_out.items()):
        p = os.path.join(RES, rel)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, 'wb') as fh:
            fh.write(data if isinstance(data, bytes) else data.encode('utf-8'))
    with open(listing, 'w') as fh:
        fh.write(''.join(rel + '\n' for rel in sorted(files_out)))
    with open(os.path.join(ROOT, 'build/r-packages'), 'w') as fh:
        fh.write('# packages whose R aapt generates (written by build/gen-res.py)\n')
        fh.write(''.join(p + '\n' for p in sorted(rpkgs) if p != 'com.qq.ac.android'))
    with open(os.path.join(ROOT, 'build/r-nested'), 'w') as fh:
        fh.write('# R classes that the code reads a nested class of under another name: package, name, type\n'
                 '# (written by build/gen-res.py; build/prepare copies the type\'s class under that name)\n')
        fh.write(''.join('%s %s %s\n' % x for x in sorted(r_nested)))
    # the missing holder classes
    write_holders(missing_fields, arrays_read)
    with open(os.path.join(ROOT, 'target/gen-res.problems'), 'w') as fh:
        fh.write(''.join(p + '\n' for p in problems))
    print('gen-res: %d files, %d pinned numbers, %d problems (target/gen-res.problems)' %
          (len(files_out), len(public), len(problems)))


def laid_out(name, xml):
    """The layout with its views one below another (gen_binding_layouts.arrange)."""
    import gen_binding_layouts
    return gen_binding_layouts.arrange(xml, name)


def written_here():
    """The files that the last run wrote (build/gen-res.files) and that are still its own: a layout
    laid out by hand (gen_binding_layouts.BY_HAND) or an xml file without the mark is the hand's."""
    import gen_binding_layouts
    out = set()
    listing = os.path.join(ROOT, 'build/gen-res.files')
    for rel in open(listing).read().split() if os.path.exists(listing) else []:
        p = os.path.join(RES, rel)
        if rel.endswith('.xml') and os.path.exists(p):
            with open(p, encoding='utf-8', errors='replace') as fh:
                if 'written by build/gen-res.py' not in fh.read(400) or (
                        rel.startswith('layout/') and rel[7:-4] in gen_binding_layouts.BY_HAND):
                    continue
        out.add(rel)
    return out


def xml_refs(mine):
    """type -> names that the manifest and the resource files not written here (mine) refer to."""
    out = collections.defaultdict(set)
    paths = [os.path.join(ROOT, 'src/main/AndroidManifest.xml')]
    for d in sorted(os.listdir(RES)) if os.path.isdir(RES) else []:
        for f in sorted(os.listdir(os.path.join(RES, d))):
            if f.endswith('.xml') and d + '/' + f not in mine and f != 'public.xml':
                paths.append(os.path.join(RES, d, f))
    for p in paths:
        if not os.path.exists(p):
            continue
        with open(p, encoding='utf-8', errors='replace') as fh:
            x = fh.read()
        for m in re.finditer(r'[@?](?!android:)(?:\*?[\w.]+:)?(\+?)(\w+)/([\w.]+)', x):
            plus, t, n = m.groups()
            if t in R_TYPES and not (plus and t == 'id'):
                out[t].add(n.replace('.', '_') if t != 'style' else n)
        for m in re.finditer(r'\s(\w+):(\w+)\s*=', x):
            if m.group(1) not in ('android', 'tools', 'xmlns'):
                out['attr'].add(m.group(2))
    return out


def own_names(mine):
    """Names that src/main/res defines in files this script did not write (mine)."""
    out = collections.defaultdict(set)
    if not os.path.isdir(RES):
        return out
    for d in sorted(os.listdir(RES)):
        base = d.split('-')[0]
        for f in sorted(os.listdir(os.path.join(RES, d))):
            rel = d + '/' + f
            if rel in mine or f == 'public.xml':
                continue
            if base != 'values':
                out[base].add(f.split('.')[0])
                continue
            x = open(os.path.join(RES, rel), encoding='utf-8').read()
            for m in re.finditer(r'<([\w-]+)((?:\s+[\w:]+\s*=\s*"[^"]*")+)\s*/?>', x):
                attrs = dict(re.findall(r'([\w:]+)\s*=\s*"([^"]*)"', m.group(2)))
                t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable',
                     'item': attrs.get('type')}.get(m.group(1), m.group(1))
                if t and 'name' in attrs:
                    out[t].add(attrs['name'].replace('.', '_'))
            for m in re.finditer(r'<declare-styleable\s+name="([^"]+)"\s*>([\s\S]*?)</declare-styleable>', x):
                for a in re.finditer(r'<attr\s+name="([^"]+)"', m.group(2)):
                    out['styleable'].add(m.group(1) + '_' + a.group(1).replace(':', '_'))
    return out


def write_holders(missing_fields, styleable_arrays):
    """The holder classes that the code imports and no file declares: each field = R.<type>.<name>."""
    written = []
    for fqn in sorted(missing_fields):
        pkg, cls = fqn.rsplit('.', 1)
        groups = missing_fields[fqn]
        def fields(d, indent):
            out = []
            for name in sorted(d):
                t = d[name]
                arr = '[]' if t == 'styleable' and name in styleable_arrays else ''
                out.append('%spublic static final int%s %s = R.%s.%s;\n' % (indent, arr, name, t, name))
            return out
        lines = ['package %s;\n\n' % pkg]
        if pkg != 'com.qq.ac.android':
            lines.append('import com.qq.ac.android.R;\n\n')
        lines.append('/**\n * Resource numbers that the code reads under this name (written by build/gen-res.py).\n */\n')
        lines.append('public final class %s {\n' % cls)
        lines += fields(groups.get('', {}), '    ')
        for nested in sorted(g for g in groups if g):
            lines.append('\n    public static final class %s {\n' % nested)
            lines += fields(groups[nested], '        ')
            lines.append('\n        private %s() {\n        }\n    }\n' % nested)
        lines.append('\n    private %s() {\n    }\n}\n' % cls)
        rel = os.path.join(pkg.replace('.', '/'), cls + '.java')
        os.makedirs(os.path.join(SRC, os.path.dirname(rel)), exist_ok=True)
        with open(os.path.join(SRC, rel), 'w') as fh:
            fh.write(''.join(lines))
        written.append(rel)


if __name__ == '__main__':
    main()
