#!/usr/bin/env python3
"""Writes src/main/res/layout/<name>.xml for every view-binding class (*/databinding/*Binding.java).

Each binding class names its layout, its root type and, in bind(), every view it looks up by id with
its type; a field that is another binding is an <include> of that binding's layout. The layout holds
just those views, flat under the root (includes after the plain views, so that a look-up meets the
outer view first). Layouts bound by two classes hold the views of both.

Run from the project root: python3 build/gen_binding_layouts.py [--report FILE]
"""
import os, re, sys
from collections import OrderedDict, defaultdict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
OUT = os.path.join(ROOT, 'src/main/res/layout')

# ---------------------------------------------------------------- class index (for type resolution)
def index_classes():
    idx = set()
    for dp, _, fs in os.walk(SRC):
        for f in fs:
            if not (f.endswith('.java') or f.endswith('.kt')):
                continue
            p = os.path.join(dp, f)
            try:
                t = open(p, encoding='utf-8', errors='replace').read()
            except OSError:
                continue
            m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
            pkg = m.group(1) if m else ''
            if f.endswith('.java'):
                names = re.findall(r'^(?:public\s+|final\s+|abstract\s+|sealed\s+|non-sealed\s+|strictfp\s+)*(?:class|interface|enum|@interface|record)\s+(\w+)', t, re.M)
            else:
                names = re.findall(r'^(?:(?:public|internal|private|open|abstract|sealed|data|enum|annotation|inner|final|fun|value|expect|actual)\s+)*(?:class|interface|object)\s+(\w+)', t, re.M)
            for n in names:
                idx.add(pkg + '.' + n if pkg else n)
    return idx

CLASSES = index_classes()

# library classes met in conflicts, with their superclass
LIB_SUPER = {
    'androidx.fragment.app.FragmentContainerView': 'android.widget.FrameLayout',
    'androidx.appcompat.widget.AppCompatTextView': 'android.widget.TextView',
    'androidx.appcompat.widget.AppCompatImageView': 'android.widget.ImageView',
    'androidx.appcompat.widget.LinearLayoutCompat': 'android.view.ViewGroup',
    'android.widget.TextView': 'android.view.View',
    'android.widget.ImageView': 'android.view.View',
    'android.widget.FrameLayout': 'android.view.ViewGroup',
    'android.widget.LinearLayout': 'android.view.ViewGroup',
    'android.widget.RelativeLayout': 'android.view.ViewGroup',
    'android.view.ViewGroup': 'android.view.View',
    'androidx.recyclerview.widget.RecyclerView': 'android.view.ViewGroup',
    'androidx.viewpager.widget.ViewPager': 'android.view.ViewGroup',
    'com.airbnb.lottie.LottieAnimationView': 'androidx.appcompat.widget.AppCompatImageView',
    'androidx.constraintlayout.widget.ConstraintLayout': 'android.view.ViewGroup',
}
_SUPER = None

def superclasses():
    """project class -> its superclass, both fully named"""
    global _SUPER
    if _SUPER is not None:
        return _SUPER
    _SUPER = {}
    for dp, _, fs in os.walk(SRC):
        for f in fs:
            if not (f.endswith('.java') or f.endswith('.kt')):
                continue
            t = strip_comments(open(os.path.join(dp, f), encoding='utf-8', errors='replace').read())
            m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
            pkg = m.group(1) if m else ''
            ctx = Ctx(pkg, {})
            for im in re.finditer(r'^\s*import\s+([\w.]+)(?:\s+as\s+(\w+))?\s*;?\s*$', t, re.M):
                ctx.imports[im.group(2) or im.group(1).split('.')[-1]] = im.group(1)
            if f.endswith('.java'):
                for m in re.finditer(r'\bclass\s+(\w+)(?:\s*<[^{]*?>)?\s+extends\s+([\w.]+)', t):
                    _SUPER.setdefault(pkg + '.' + m.group(1), ctx.resolve(m.group(2)))
            else:
                for m in re.finditer(r'\bclass\s+(\w+)', t):
                    i, d = m.end(), 0
                    while i < len(t):
                        c = t[i]
                        if c in '(<':
                            d += 1
                        elif c in ')>':
                            d -= 1
                        elif d == 0 and c in '{\n' and t[m.end():i].strip() and c == '{':
                            break
                        elif d == 0 and c == ':':
                            sm = re.match(r'\s*([\w.]+)', t[i + 1:])
                            if sm:
                                _SUPER.setdefault(pkg + '.' + m.group(1), ctx.resolve(sm.group(1)))
                            break
                        elif d == 0 and c == '\n' and re.match(r'\s*(class|fun|val|var|object|interface|@)\b', t[i + 1:]):
                            break
                        i += 1
    return _SUPER

_BY_SIMPLE = None

def super_of(a):
    global _BY_SIMPLE
    sup = superclasses().get(a) or LIB_SUPER.get(a)
    if sup is None and a not in CLASSES:
        # a class the tree holds in another package than the one its users name
        if _BY_SIMPLE is None:
            _BY_SIMPLE = defaultdict(list)
            for c in superclasses():
                _BY_SIMPLE[c.split('.')[-1]].append(c)
        c = _BY_SIMPLE.get(a.split('.')[-1], [])
        if len(c) == 1:
            sup = superclasses()[c[0]]
    return sup

def is_sub(a, b):
    """a is b or extends it (a class the tree lacks is taken to extend the class its name ends in)"""
    seen = set()
    start = a
    while a and a not in seen:
        if a == b:
            return True
        seen.add(a)
        last = a
        a = super_of(a)
    return last.split('.')[-1] != b.split('.')[-1] and last.split('.')[-1].endswith(b.split('.')[-1])

def narrower(a, b):
    if is_sub(a, b):
        return a
    if is_sub(b, a):
        return b
    return None

def strip_comments(t):
    t = re.sub(r'/\*.*?\*/', ' ', t, flags=re.S)
    t = re.sub(r'//[^\n]*', '', t)
    return t

class Ctx:
    def __init__(self, pkg, imports):
        self.pkg = pkg
        self.imports = imports  # simple -> fqn
        self.wild = []

    def resolve(self, ty):
        ty = re.sub(r'<.*>', '', ty).strip()
        parts = ty.split('.')
        if parts[0][:1].islower():
            # qualified: package segments then class, maybe nested
            for i, p in enumerate(parts):
                if p[:1].isupper():
                    return '.'.join(parts[:i + 1]) + ''.join('$' + q for q in parts[i + 1:])
            return ty
        head, rest = parts[0], parts[1:]
        if head in self.imports:
            base = self.imports[head]
        elif self.pkg + '.' + head in CLASSES:
            base = self.pkg + '.' + head
        else:
            base = None
            for w in self.wild:
                if w + '.' + head in CLASSES:
                    base = w + '.' + head
                    break
            if base is None:
                if head in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'):
                    base = 'android.view.' + head
                else:
                    base = self.pkg + '.' + head
        return base + ''.join('$' + q for q in rest)

FRAMEWORK_SHORT = ('android.widget.', 'android.view.', 'android.webkit.')

def tag_for(fqn):
    """(tag, class attribute or None)"""
    if '$' in fqn:
        return 'view', fqn
    for p in FRAMEWORK_SHORT:
        if fqn.startswith(p) and '.' not in fqn[len(p):]:
            return fqn[len(p):], None
    return fqn, None

# ---------------------------------------------------------------- parsing a binding class
def method_body(t, start):
    i = t.index('{', start)
    d = 0
    for j in range(i, len(t)):
        if t[j] == '{':
            d += 1
        elif t[j] == '}':
            d -= 1
            if d == 0:
                return t[i + 1:j]
    return t[i + 1:]

def split_args(s):
    out, d, cur = [], 0, ''
    for ch in s:
        if ch in '(<[':
            d += 1
        elif ch in ')>]':
            d -= 1
        if ch == ',' and d == 0:
            out.append(cur.strip()); cur = ''
        else:
            cur += ch
    if cur.strip():
        out.append(cur.strip())
    return out

ANN = r'(?:@[\w.]+\s+)*'
TYPE = r'[\w.$]+(?:<[^;=()]*?>)?'

def id_ref(expr):
    expr = expr.strip()
    m = re.fullmatch(r'([\w.$]+)\.(\w+)', expr)
    if not m:
        return None
    holder, name = m.groups()
    if holder in ('android.R.id', 'android.R$id'):
        return '@android:id/' + name
    return name

class Binding:
    pass

def parse(path):
    raw = open(path, encoding='utf-8').read()
    t = strip_comments(raw)
    b = Binding()
    b.path = path
    b.problems = []
    b.pkg = re.search(r'^\s*package\s+([\w.]+)\s*;', t, re.M).group(1)
    imports = {}
    ctx = Ctx(b.pkg, imports)
    for m in re.finditer(r'^\s*import\s+(static\s+)?([\w.]+)(\.\*)?\s*;', t, re.M):
        if m.group(1):
            continue
        if m.group(3):
            ctx.wild.append(m.group(2))
        else:
            imports[m.group(2).split('.')[-1]] = m.group(2)
    b.ctx = ctx
    b.name = re.search(r'\bclass\s+(\w+)', t).group(1)
    b.fqn = b.pkg + '.' + b.name
    m = re.search(r'getRoot\s*\(\s*\)\s*\{\s*return\s+(\w+)\s*;', t)
    b.root_field = m.group(1) if m else 'rootView'
    m = re.search(r'private\s+final\s+' + ANN + r'(' + TYPE + r')\s+' + b.root_field + r'\s*;', t)
    b.root_type = ctx.resolve(m.group(1)) if m else None
    if not m:
        b.problems.append('no root field')
    # fields, in order
    b.fields = OrderedDict()
    for m in re.finditer(r'public\s+final\s+' + ANN + r'(' + TYPE + r')\s+(\w+)\s*;', t):
        if m.group(2) != b.root_field:
            b.fields[m.group(2)] = m.group(1)
    # layout
    m = re.search(r'inflater\.inflate\(\s*([\w.$]+)\s*,\s*(\w+)\s*(,[^)]*)?\)', t)
    b.layout = m.group(1).split('.')[-1]
    b.merge = m.group(3) is None
    # constructor parameter order
    m = re.search(r'private\s+' + b.name + r'\s*\(([^)]*)\)', t)
    params = []
    if m:
        for a in split_args(m.group(1)):
            a = re.sub(r'@[\w.]+\s*', '', a).strip()
            params.append(a.split()[-1])
    # this.f = p;
    assign = dict(re.findall(r'this\.(\w+)\s*=\s*(\w+)\s*;', t))   # field -> param
    p2f = {v: k for k, v in assign.items()}
    # bind body
    m = re.search(r'static\s+' + ANN + r'[\w.]*' + b.name + r'\s+bind\s*\(\s*' + ANN + r'[\w.]+\s+(\w+)\s*\)', t)
    body = method_body(t, m.end()) if m else ''
    rv = m.group(1) if m else 'rootView'
    if rv != 'rootView':
        body = re.sub(r'\brootView\b', 'rootView__', body)
        body = re.sub(r'\b%s\b' % rv, 'rootView', body)
    declared = {}
    cur_id = None
    locals_ = {}      # var -> dict(kind=..., id=..., type=...)
    ret_args = None
    for st in body.split(';'):
        st = st.strip()
        st = re.sub(r'^(?:missingId\s*:\s*\{|\}|\{)\s*', '', st).strip()
        st = re.sub(r'^if\s*\([^)]*\)\s*\{\s*break\s+missingId\s*', '', st).strip()
        st = re.sub(r'^\}\s*', '', st).strip()
        mm = re.match(r'^(?:final\s+)?(' + TYPE + r')\s+(\w+)$', st)
        if mm and mm.group(1) not in ('return', 'break', 'throw'):
            declared[mm.group(2)] = mm.group(1)
            continue
        mm = re.match(r'^(\w+)\s*=\s*(.+)$', st, re.S)
        if mm and mm.group(1) in declared:
            st = declared[mm.group(1)] + ' ' + st
        mm = re.match(r'^(?:int\s+)?id\s*=\s*(.+)$', st)
        if mm:
            cur_id = mm.group(1)
            continue
        mm = re.match(r'^(?:final\s+)?(' + TYPE + r')\s+(\w+)\s*=\s*(.+)$', st, re.S)
        if mm:
            ty, var, rhs = mm.groups()
            rhs = rhs.strip()
            r = re.search(r'findChildViewById\(\s*rootView\s*,\s*([^)]+)\)', rhs) or \
                re.search(r'rootView\.findViewById\(\s*([^)]+)\)', rhs)
            if r:
                ex = r.group(1).strip()
                if ex == 'id':
                    ex = cur_id
                locals_[var] = dict(kind='view', id=id_ref(ex) if ex else None, type=ty)
                if not ex or not id_ref(ex):
                    b.problems.append('id not understood for %s: %r' % (var, ex))
                continue
            r = re.fullmatch(r'\(\s*(' + TYPE + r')\s*\)\s*rootView', rhs)
            if r:
                locals_[var] = dict(kind='root', type=r.group(1))
                continue
            r = re.fullmatch(r'([\w.]+)\.bind\(\s*(\w+)\s*\)', rhs)
            if r:
                src = r.group(2)
                locals_[var] = dict(kind='include', binding=r.group(1), of=src)
                continue
            continue
        mm = re.search(r'return\s+new\s+' + b.name + r'\s*\((.*)\)\s*$', st, re.S)
        if mm:
            ret_args = split_args(mm.group(1))
    b.views = []   # list of dicts: field, id, type(fqn) or include binding
    b.root_alias = None
    if ret_args is None:
        b.problems.append('no return new')
        return b
    if len(ret_args) != len(params):
        b.problems.append('arg/param count differ')
        return b
    for a, p in zip(ret_args, params):
        f = p2f.get(p)
        if f is None or f == b.root_field:
            continue
        a = a.strip()
        if re.fullmatch(r'\(\s*' + TYPE + r'\s*\)\s*rootView', a) or a == 'rootView':
            if f != 'rootView':
                b.root_alias = f
            continue
        lv = locals_.get(a)
        if lv is None:
            b.problems.append('field %s: argument %r not understood' % (f, a))
            continue
        if lv['kind'] == 'root':
            b.root_alias = f
        elif lv['kind'] == 'view':
            b.views.append(dict(field=f, id=lv['id'], type=ctx.resolve(lv['type'])))
        elif lv['kind'] == 'include':
            src = lv['of']
            if src == 'rootView':
                b.views.append(dict(field=f, id=None, include=lv['binding']))
            else:
                sv = locals_.get(src)
                if not sv or sv['kind'] != 'view':
                    b.problems.append('include %s of %r not understood' % (f, src))
                    continue
                b.views.append(dict(field=f, id=sv['id'], include=lv['binding'], type=ctx.resolve(sv['type'])))
    return b


# ---------------------------------------------------------------- writing the layouts
def all_int_names():
    """Names of int constants in the tree's holder classes: candidates for an id that a binding
    only names through a field (a field that is the root itself)."""
    names = set()
    for dp, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith('.java') and ('Id' in f or f.startswith('R')):
                t = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
                names.update(re.findall(r'static\s+final\s+int\s+(\w+)', t))
    return names

def camel(name):
    parts = name.split('_')
    return parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])

def snake(field):
    return re.sub(r'(?<=[a-z0-9])([A-Z])', lambda m: '_' + m.group(1).lower(), field)

# The layout a ViewStub inflates, where the code inflates the stub without setting one: read from
# the code that inflates it (the binding it binds the result with, or the ids and view class it
# looks up in the result). Stubs that the code gives a layout to, or never inflates, have none.
STUB_LAYOUTS = {
    'stub_copyright_error': 'page_state_copyright_error',  # PageStateView, ComicFastReadActivity
    'stub_empty': 'page_state_empty',                      # PageStateView
    'stub_empty_view': 'empty_layout',                     # PageStateView
    'stub_error': 'page_state_error',                      # PageStateView, FeedCommentView
    'stub_loading_cat': 'loading_cat',                     # PageStateView
    'stub_temporary_loading': 'page_state_temporary_loading',  # PageStateView
    'stub_progress': 'view_send_topic_progress',           # HotTopicActivity, TagDetailActivity, HomePageFragment
    'stub_share': 'layout_tag_share',                      # TagDetailActivity
    'add_group_view_stub': 'bookshelf_comic_add_group',    # GroupDelegate
    'stub_broadcast': 'reading_broadcast',                 # ComicReaderBaseActivity
    'stub_danmu': 'reading_danmu',                         # ComicReaderBaseActivity
    'stub_last_recommend_view': 'last_recommend_view',     # ComicReaderActivity
    'comic_chapter_slider_view': 'layout_comic_chapter_slider_view',  # BottomMenuView
    'view_stub_lottery': 'layout_lottery_view_stub',       # BaseChapterTopicView
    'view_stub_discuss': 'layout_discuss_hot',             # RankListAdapter, RankCommonListDelegate
    'view_stub_player': 'comic_reader_video_player_item',  # VideoDelegate
    'view_stub_static': 'comic_reader_video_static_item',  # VideoDelegate
    'anim_cover_page_state_stub': 'pay_anim_intercept_page_state',  # PlayPermissionDelegate
    'pay_frame_stub': 'anim_pay_intercept',                # PlayPermissionDelegate
}

ABSTRACT = {'android.view.ViewGroup': 'android.widget.FrameLayout'}
SCROLLERS = ('ScrollView',)

def id_attr(i):
    return i if i.startswith('@android:') else '@+id/' + i

def main(argv):
    report = None
    if '--report' in argv:
        report = argv[argv.index('--report') + 1]
    files = []
    for dp, _, fs in os.walk(SRC):
        if os.path.basename(dp) != 'databinding':
            continue
        for f in fs:
            if f.endswith('Binding.java'):
                files.append(os.path.join(dp, f))
    files.sort()
    bs = [parse(f) for f in files]
    # where two classes bind one layout and ask for views that no one view can be, the class that
    # the code uses wins
    used = defaultdict(int)
    for dp, _, fs in os.walk(SRC):
        if os.path.basename(dp) == 'databinding':
            continue
        for f in fs:
            if f.endswith('.java') or f.endswith('.kt'):
                t = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
                for m in re.findall(r'^\s*import\s+([\w.]+\.databinding\.\w+)', t, re.M):
                    used[m] += 1
    bs.sort(key=lambda b: (-used[b.fqn], b.path))
    by_fqn = {b.fqn: b for b in bs}
    by_simple = defaultdict(list)
    for b in bs:
        by_simple[b.name].append(b)
    used_ids = set(v['id'] for b in bs for v in b.views if v.get('id'))
    int_names = None
    notes = []

    def alias_id(field):
        nonlocal int_names
        c = [i for i in used_ids if camel(i) == field]
        if not c:
            if int_names is None:
                int_names = all_int_names()
            c = [i for i in int_names if camel(i) == field]
        if len(c) == 1:
            return c[0]
        if c:
            return sorted(c)[0]
        return snake(field)

    def include_layout(b, bname):
        fq = b.ctx.resolve(bname).replace('$', '.')
        ib = by_fqn.get(fq)
        if ib is None and len(by_simple.get(bname.split('.')[-1], [])) >= 1:
            ib = by_simple[bname.split('.')[-1]][0]
        return ib

    layouts = OrderedDict()   # name -> dict(root, merge, alias, views: OrderedDict id-> entry, src)
    for b in bs:
        L = layouts.get(b.layout)
        if L is None:
            L = layouts[b.layout] = dict(root=b.root_type, merge=b.merge, alias=None, views=OrderedDict(),
                                         incs=OrderedDict(), src=[])
        else:
            if L['merge'] and not b.merge:
                # a layout with a real root serves a class that inflates it into its parent too
                L['merge'] = False
                L['root'] = b.root_type
            elif L['root'] != b.root_type and not b.merge:
                n = narrower(L['root'], b.root_type)
                if n:
                    L['root'] = n
                else:
                    notes.append('CONFLICT %s: root is %s for %s, %s for %s' % (
                        b.layout, b.root_type, b.fqn, L['root'], ', '.join(L['src'])))
        L['src'].append(b.fqn)
        if b.root_alias:
            a = alias_id(b.root_alias)
            if L['alias'] and L['alias'] != a:
                notes.append('%s: root id %s vs %s' % (b.layout, a, L['alias']))
            L['alias'] = L['alias'] or a
        for v in b.views:
            if 'include' in v:
                ib = include_layout(b, v['include'])
                if ib is None:
                    notes.append('%s: include binding %s not found' % (b.fqn, v['include']))
                    continue
                key = v['id'] or ('merge:' + ib.layout)
                old = L['incs'].get(key)
                if old and old[0] != ib.layout:
                    notes.append('CONFLICT %s: include %s names %s and %s' % (b.layout, key, old[0], ib.layout))
                # an include of a <merge> layout loses its id: such an include sits in a holder view
                # with that id, of the type the class looks it up as
                L['incs'][key] = (ib.layout, v['type'] if ib.merge and v['id'] else None)
            else:
                old = L['views'].get(v['id'])
                if old and old != v['type']:
                    n = narrower(old, v['type'])
                    if n is None:
                        notes.append('CONFLICT %s: id %s is %s for %s, %s for %s' % (
                            b.layout, v['id'], v['type'], b.fqn, old, ', '.join(L['src'][:-1])))
                        continue
                    L['views'][v['id']] = n
                    continue
                L['views'][v['id']] = v['type']
    for k in list(layouts):
        L = layouts[k]
        for i in L['incs']:
            if i in L['views']:
                ib = [b for b in bs if b.layout == L['incs'][i][0]]
                if ib and narrower(ib[0].root_type, L['views'][i]) == ib[0].root_type:
                    del L['views'][i]
                    continue
                notes.append('CONFLICT ' + '%s: id %s is a %s for one class, an include of %s for another' % (k, i, L['views'][i], L['incs'][i][0]))
                del L['views'][i]
    os.makedirs(OUT, exist_ok=True)
    for name, L in sorted(layouts.items()):
        write_layout(name, L)
    if report:
        with open(report, 'w') as f:
            f.write('\n'.join(notes) + '\n')
    print(len(bs), 'binding classes,', len(layouts), 'layouts,', len(notes), 'notes')
    for n in notes:
        print('  ' + n)

def el(fqn, attrs, indent, children=None):
    fqn = ABSTRACT.get(fqn, fqn)
    tag, cls = tag_for(fqn)
    a = ([('class', cls)] if cls else []) + attrs
    pad = ' ' * indent
    s = pad + '<' + tag
    for k, v in a:
        s += '\n' + pad + '    ' + k + '="' + v + '"'
    if children:
        return s + '>\n' + ''.join(children) + pad + '</' + tag + '>\n'
    return s + ' />\n'

def write_layout(name, L):
    kids = []
    ind = 4
    for i, ty in L['views'].items():
        a = [('android:id', id_attr(i)), ('android:layout_width', 'wrap_content'),
             ('android:layout_height', 'wrap_content')]
        if ty == 'android.view.ViewStub' and i in STUB_LAYOUTS:
            a.append(('android:layout', '@layout/' + STUB_LAYOUTS[i]))
        kids.append((ty, a))
    incs = []
    for i, (lay, holder) in L['incs'].items():
        a = [('layout', '@layout/' + lay)]
        if holder:
            incs.append((holder, i, a))
            continue
        if not i.startswith('merge:'):
            a.append(('android:id', id_attr(i)))
        incs.append(a)
    ns = ('xmlns:android', 'http://schemas.android.com/apk/res/android')
    root = L['root']
    if L['merge']:
        body = [el(ty, a, ind) for ty, a in kids] + [el_include(a, ind) for a in incs]
        xml = '<merge xmlns:android="http://schemas.android.com/apk/res/android">\n' + ''.join(body) + '</merge>\n'
    else:
        nkids = len(kids) + len(incs)
        if root == 'android.view.View' and nkids:
            root = 'android.widget.FrameLayout'
        wrap = nkids > 1 and root.split('.')[-1].endswith(SCROLLERS)
        cind = ind * 2 if wrap else ind
        body = [el(ty, a, cind) for ty, a in kids] + [el_include(a, cind) for a in incs]
        if wrap:
            body = [el('android.widget.LinearLayout', [('android:layout_width', 'match_parent'),
                                                      ('android:layout_height', 'wrap_content'),
                                                      ('android:orientation', 'vertical')], ind, body)]
        ra = [ns] + ([('android:id', id_attr(L['alias']))] if L['alias'] else []) + \
             [('android:layout_width', 'match_parent'), ('android:layout_height', 'wrap_content')]
        xml = el(root, ra, 0, body or None)
    head = '<?xml version="1.0" encoding="utf-8"?>\n<!-- the views that %s %s -->\n' % (
        ' and '.join(L['src']), 'binds' if len(L['src']) == 1 else 'bind')
    with open(os.path.join(OUT, name + '.xml'), 'w') as f:
        f.write(head + xml)

def el_include(attrs, indent):
    if isinstance(attrs, tuple):
        holder, i, a = attrs
        if holder in ('android.view.View', 'android.view.ViewGroup'):
            holder = 'android.widget.FrameLayout'
        return el(holder, [('android:id', id_attr(i)), ('android:layout_width', 'wrap_content'),
                           ('android:layout_height', 'wrap_content')], indent, [el_include(a, indent + 4)])
    pad = ' ' * indent
    return pad + '<include ' + ' '.join('%s="%s"' % kv for kv in attrs) + ' />\n'

if __name__ == '__main__':
    main(sys.argv[1:])
