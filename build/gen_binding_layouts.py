#!/usr/bin/env python3
"""Writes src/main/res/layout/<name>.xml for every view-binding class (*/databinding/*Binding.java).

Each binding class names its layout, its root type and, in bind(), every view it looks up by id with
its type; a field that is another binding is an <include> of that binding's layout. The layout holds
just those views, one below another (includes after the plain views, so that a look-up meets the
outer view first; see arrange below). Layouts bound by two classes hold the views of both.

Run from the project root: python3 build/gen_binding_layouts.py [--report FILE]
With --arrange it writes no layout and lays out the views of every layout file as it stands.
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
    if '--arrange' in argv:
        # lays out the layouts as they stand (with the changes later sessions made by hand)
        arrange_all(layouts)
        return
    os.makedirs(OUT, exist_ok=True)
    for name, L in sorted(layouts.items()):
        if name not in BY_HAND or not os.path.exists(os.path.join(OUT, name + '.xml')):
            write_layout(name, L)
    arrange_all(layouts, set(layouts) - BY_HAND)
    if report:
        with open(report, 'w') as f:
            f.write('\n'.join(notes) + '\n')
    print(len(bs), 'binding classes,', len(layouts), 'layouts,', len(notes), 'notes')
    for n in notes:
        print('  ' + n)

# layouts laid out by hand: a run writes them only when they are missing, and arranges them not
BY_HAND = {'layout_comic_last_recommend', 'layout_comic_detail_chapter', 'item_comic_detail_author',
           'activity_tag_detail', 'dialog_comic_reward', 'activity_more_works', 'item_classify',
           'item_rank_list', 'message_type_one', 'item_user_center_head', 'item_user_center_user_account',
           'item_user_account', 'item_user_center_limit_card', 'item_user_center_switch',
           'challenge_view', 'view_vertical_grid_layout', 'view_topic_bottom_item',
           'community_card_content_view', 'double_flow_topic_content', 'activity_challenge_center',
           'daily_cover_layout', 'activity_audience_room', 'ilive_portrait_entertainment_bottom_layout',
           'ilive_portrait_entertainment_top_layout_audience', 'operate_float_window_icon', 'operate_gift_icon',
           'operate_heart_icon', 'operate_more_audience_icon', 'challenge_tab_layout', 'view_animation_tab_layout_item',
           'dynamic_view_default', 'activity_topic_detail', 'actionbar_topic_detail',
           'fragment_tabs_recommend', 'channel_home_layout', 'activity_comic_search', 'dialog_give_gift',
           'dialog_input', 'ilive_room_close_btn_layout', 'layout_prompt_follow_anchor', 'layout_room_close_stay',
           'actionbar_comic_detail', 'view_channel_sarch_bar', 'view_main_tab',
           'activity_comic_detail', 'comic_detail_basic_info', 'comic_detail_bottom_float',
           'layout_bottom_menu', 'view_comic_tool_bar', 'comic_reader_activity', 'activity_novel_read',
           'layout_novel_read_top_menu', 'layout_novel_read_bottom_menu', 'layout_novel_read_menu_view',
           'view_bottom',
           'community_common_card_user_info_view', 'comic_detail_catalog', 'comic_detail_catalog_item',
           'search_list_comic_item', 'actionbar_only_btn_back', 'actionbar_message_header', 'activity_my_message',
           'activity_user_account', 'activity_bookshelf', 'bookshelf_comic_layout',
           'view_emotion_editor', 'user_nick', 'bookshelf_comic_item',
           'activity_history', 'community_indentation_card_view',
           'activity_my_league_list', 'activity_wait', 'activity_today_benefit',
           'activity_gift_send', 'activity_level_privilege', 'activity_subject_list', 'activity_top_list',
           'activity_video', 'comictop_popupwindow', 'dialog_over_bought', 'dialog_red_packet_horizontal',
           'item_league_list', 'item_level_privilege', 'item_listview_rank', 'item_listview_subjectdetail',
           'item_privilege_list_item', 'layout_pay_banner', 'layout_vip_pay_footer', 'tvk_short_controller'}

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


# ---------------------------------------------------------------- laying the views out
# Each layout written here and by gen-res.py shows its views one below another, in the order it
# lists them: a RelativeLayout puts each below the one before, a ConstraintLayout constrains each
# below the one before, a LinearLayout without an orientation stands vertical, and a FrameLayout
# (or a card) holds its views in a vertical LinearLayout. A list, pager, web page or fragment
# container takes the width and, in a page, the whole page, the others shown over it from the top
# (in a vertical LinearLayout it takes the rest of the height): views whose content fills what they
# are given would leave a list below them no height; a plain View is small. A group whose views already carry a place (a rule, a
# constraint, a weight or a gravity) or a size was laid out on purpose and stays as it is.
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
APP_NS = 'http://schemas.android.com/apk/res-auto'
AP = '{' + APP_NS + '}'
NS = {'android': A[1:-1], 'app': APP_NS, 'tools': 'http://schemas.android.com/tools'}
PLACED = re.compile(r'^(?:%s(?:layout_(?:below|above|toStartOf|toEndOf|toLeftOf|toRightOf|align\w+|center\w+|weight|gravity))|%slayout_constraint\w+)$'
                    % (re.escape(A), re.escape(AP)))
NON_VIEW = ('include', 'merge', 'requestFocus', 'tag', 'fragment', 'view')
FILLERS = ('androidx.recyclerview.widget.RecyclerView', 'android.widget.AbsListView',
           'androidx.viewpager.widget.ViewPager', 'androidx.viewpager2.widget.ViewPager2',
           'androidx.fragment.app.FragmentContainerView', 'android.webkit.WebView',
           'android.widget.ScrollView', 'androidx.core.widget.NestedScrollView',
           'androidx.swiperefreshlayout.widget.SwipeRefreshLayout')
LIB_SUPER.update({
    'android.widget.ListView': 'android.widget.AbsListView', 'android.widget.GridView': 'android.widget.AbsListView',
    'android.widget.AbsListView': 'android.view.ViewGroup', 'android.widget.ScrollView': 'android.widget.FrameLayout',
    'android.widget.HorizontalScrollView': 'android.widget.FrameLayout',
    'androidx.core.widget.NestedScrollView': 'android.widget.FrameLayout',
    'androidx.viewpager2.widget.ViewPager2': 'android.view.ViewGroup', 'android.webkit.WebView': 'android.view.ViewGroup',
    'androidx.cardview.widget.CardView': 'android.widget.FrameLayout',
    'androidx.appcompat.widget.LinearLayoutCompat': 'android.view.ViewGroup',
    'com.google.android.material.appbar.AppBarLayout': 'android.widget.LinearLayout',
    'android.widget.ViewAnimator': 'android.widget.FrameLayout', 'android.widget.ViewFlipper': 'android.widget.ViewAnimator',
    'org.libpag.PAGView': 'android.view.View', 'android.view.SurfaceView': 'android.view.View',
    'android.view.TextureView': 'android.view.View', 'android.widget.Space': 'android.view.View',
})
ITEM_NAME = re.compile(r'(^|_)(item|items|cell|card|holder|header|footer|delegate|tab)(_|$)')

def fqn_of(e):
    tag = e.get('class') if e.tag == 'view' else e.tag
    if tag is None:
        return None
    if '.' in tag:
        return tag
    if tag in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'):
        return 'android.view.' + tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return 'android.widget.' + tag

def project_source(fqn):
    base = os.path.join(SRC, fqn.replace('.', '/'))
    for ext in ('.java', '.kt'):
        if os.path.exists(base + ext):
            return open(base + ext, encoding='utf-8', errors='replace').read()
    return None

def lays_out_own(fqn):
    """a project layout class that places or measures its children itself"""
    while fqn and not fqn.startswith(('android.', 'androidx.', 'com.google.')):
        t = project_source(fqn)
        if t and re.search(r'\bonLayout\b|\bonMeasure\b|getChildAt\b', t):
            return True
        fqn = super_of(fqn)
    return False

def group_kind(fqn):
    if not fqn or fqn in ('include', 'merge'):
        return None
    if is_sub(fqn, 'android.widget.ViewAnimator') or is_sub(fqn, 'androidx.viewpager.widget.ViewPager'):
        return None
    if is_sub(fqn, 'androidx.constraintlayout.widget.ConstraintLayout'):
        return 'constraint'
    if is_sub(fqn, 'android.widget.RelativeLayout'):
        return 'relative'
    if is_sub(fqn, 'android.widget.LinearLayout') or is_sub(fqn, 'androidx.appcompat.widget.LinearLayoutCompat'):
        return 'linear'
    if is_sub(fqn, 'android.widget.FrameLayout') and not lays_out_own(fqn):
        return 'frame'
    return None

def is_filler(e, page_layouts):
    if e.tag == 'fragment':
        return True
    if e.tag == 'include':
        return e.get('layout', '').split('/')[-1] in page_layouts
    fqn = fqn_of(e)
    if any(is_sub(fqn, f) for f in FILLERS):
        return True
    i = (e.get(A + 'id') or '').split('/')[-1]
    return len(e) == 0 and fqn in ('android.widget.FrameLayout', 'android.view.ViewGroup') and \
        re.search(r'container|fragment', i) is not None

def plain_size(e):
    """the size of a view that wrap_content would give the whole page: None, or a size"""
    fqn = fqn_of(e)
    if fqn == 'android.view.View':
        return '24dp'
    if e.tag in NON_VIEW or not fqn:
        return None
    plain = ('android.view.View', 'android.view.SurfaceView', 'android.view.TextureView', 'org.libpag.PAGView')
    sup = fqn
    while sup and sup not in plain:
        t = project_source(sup)
        if t is None or 'onMeasure' in t:
            return None
        sup = super_of(sup)
    return '48dp' if sup else None

# sizes that the code takes for granted: TopicDecorationBar fits its picture to a bar 24dp tall, and
# its click area takes the bar's whole height
FIXED_SIZES = {'decoration_bar': ('match_parent', '24dp')}

def is_helper(e):
    return e.tag != 'include' and is_sub(fqn_of(e) or '', 'androidx.constraintlayout.widget.ConstraintHelper') or \
        fqn_of(e) == 'androidx.constraintlayout.widget.Guideline'

_PARAM_IDS = {}

def param_ids(group='FrameLayout'):
    """ids of the views that the code gives or reads as the group's layout params (FrameLayout,
    RelativeLayout, ConstraintLayout): the names on the lines that name <group>.LayoutParams, and
    the ids that those names were looked up by"""
    if group not in _PARAM_IDS:
        ids = _PARAM_IDS[group] = set()
        mark = group + '.LayoutParams'
        for dp, _, fs in os.walk(SRC):
            for f in fs:
                if not (f.endswith('.java') or f.endswith('.kt')):
                    continue
                t = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
                if mark not in t:
                    continue
                found = {}
                for m in re.finditer(r'(\w+)\s*(?::\s*[\w.<>?]+)?\s*(?:=|by\s+lazy\s*\{)\s*(?:\([\w.]+\)\s*)?[\w.]*?findViewById\s*(?:<[^>]*>)?\s*\(\s*[\w.]*?\.(\w+)\s*\)', t):
                    found[m.group(1)] = m.group(2)
                for line in t.split('\n'):
                    if mark in line:
                        for w in re.findall(r'\b([a-z]\w*)\b', line):
                            ids.add(found.get(w, snake(w)))
                            ids.add(w)
    return _PARAM_IDS[group]

def frame_param_ids():
    return param_ids('FrameLayout')

_RULED = None

def ruled_ids():
    """ids of the views that the code places in a RelativeLayout itself: it hands them new
    RelativeLayout params that it gives a rule (addRule, or the helper that adds one)"""
    global _RULED
    if _RULED is None:
        _RULED = set()
        for dp, _, fs in os.walk(SRC):
            for f in fs:
                if not (f.endswith('.java') or f.endswith('.kt')):
                    continue
                t = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
                for m in re.finditer(r'(\w+)\s*(?::\s*[\w.<>?]+)?\s*=\s*(?:new\s+)?(?:\w+\.)*RelativeLayout\.LayoutParams\(', t):
                    v = re.escape(m.group(1))
                    if not re.search(r'\b%s\.addRule\(|\.a\(\s*%s\s*,' % (v, v), t):
                        continue
                    for w in re.findall(r'(\w+)\.(?:layoutParams\s*=\s*%s\b|setLayoutParams\(\s*%s\s*\))' % (v, v), t):
                        _RULED.add(snake(w))
    return _RULED

def kids_of(e):
    return [c for c in e if isinstance(c.tag, str) and c.tag not in ('requestFocus', 'tag')]

# a LinearLayout or ConstraintLayout that is no page and holds more views than LINE shows them side
# by side, LINE views a line of equal parts, the lines one below another: a list's rows and headers
# stay a few lines tall. In a LinearLayout each line is a horizontal LinearLayout (the views keep a
# LinearLayout's params, which the code may cast); in a ConstraintLayout the views stay (see
# constrain_in_lines). Other groups stay one below another: the code casts their own params (
# lay_in_lines with such a group puts the views that the code gives its params below the lines; it
# was used by hand for item_classify, item_rank_list and message_type_one)
LINE = 5
GROUP_PARAMS = {'relative': 'RelativeLayout', 'constraint': 'ConstraintLayout', 'frame': 'FrameLayout'}

def share_line(c, weight):
    """A view in a line: a plain view its own small size, a wrapping one an equal part of the line
    (weight names the attribute that gives the part)"""
    size = plain_size(c)
    if size and c.get(A + 'layout_width') == 'wrap_content' and c.get(A + 'layout_height') == 'wrap_content':
        c.set(A + 'layout_width', size)
        c.set(A + 'layout_height', size)
    elif c.get(A + 'layout_width', 'wrap_content') == 'wrap_content':
        c.set(A + 'layout_width', '0dp')
        c.set(A + 'layout_height', c.get(A + 'layout_height', 'wrap_content'))
        c.set(weight, '1')

def lay_in_lines(g, kind, kids, new_id):
    """Puts g's views in lines; True when it changed g. Views that the code gives g's own layout
    params stay in g, below the lines."""
    stay = set()
    if kind in GROUP_PARAMS:
        stay = {id(c) for c in kids if (c.get(A + 'id') or '').split('/')[-1] in param_ids(GROUP_PARAMS[kind])}
    moved = [c for c in kids if id(c) not in stay and not is_helper(c)]
    if len(moved) <= LINE:
        return False
    for c in moved:
        share_line(c, A + 'layout_weight')
    if kind == 'linear':
        host = g
        g.set(A + 'orientation', 'vertical')
    else:
        host = ET.Element('LinearLayout', {A + 'layout_width': 'match_parent', A + 'layout_height': 'wrap_content',
                                           A + 'orientation': 'vertical'})
        if kind != 'frame':
            host.set(A + 'id', new_id())
    at = list(g).index(moved[0])
    for c in moved:
        g.remove(c)
    for n in range(0, len(moved), LINE):
        line = ET.Element('LinearLayout', {A + 'layout_width': 'match_parent', A + 'layout_height': 'wrap_content',
                                           A + 'orientation': 'horizontal'})
        line.extend(moved[n:n + LINE])
        if host is g:
            g.insert(at + n // LINE, line)
        else:
            host.append(line)
    if host is not g:
        g.insert(at, host)
    return True

def constrain_in_lines(g, kids, new_id, root_ids):
    """Lines in a ConstraintLayout, which its views stay in: each line a chain of equal parts from
    edge to edge, below a barrier at the bottom of the line before"""
    views = [c for c in kids if not is_helper(c)]
    ref = {}
    for c in views:
        i = c.get(A + 'id')
        if not i and c.tag == 'include':
            i = root_ids.get(c.get('layout', '').split('/')[-1])
        if not i:
            i = new_id()
            c.set(A + 'id', i)
        ref[id(c)] = i if i.startswith('@android:') else '@+id/' + i.split('/')[-1]
    below = None
    for n in range(0, len(views), LINE):
        line = views[n:n + LINE]
        for j, c in enumerate(line):
            share_line(c, AP + 'layout_constraintHorizontal_weight')
            c.set(AP + ('layout_constraintTop_toBottomOf' if below else 'layout_constraintTop_toTopOf'), below or 'parent')
            c.set(AP + ('layout_constraintStart_toEndOf' if j else 'layout_constraintStart_toStartOf'),
                  ref[id(line[j - 1])] if j else 'parent')
            last = j == len(line) - 1
            c.set(AP + ('layout_constraintEnd_toEndOf' if last else 'layout_constraintEnd_toStartOf'),
                  'parent' if last else ref[id(line[j + 1])])
        if n + LINE < len(views):
            b = new_id()
            g.insert(list(g).index(line[-1]) + 1, ET.Element('androidx.constraintlayout.widget.Barrier', {
                A + 'id': b, A + 'layout_width': 'wrap_content', A + 'layout_height': 'wrap_content',
                AP + 'barrierDirection': 'bottom',
                AP + 'constraint_referenced_ids': ','.join(ref[id(c)].split('/')[-1] for c in line)}))
            below = '@+id/' + b.split('/')[-1]

def arrange_group(g, kind, page, new_id, page_layouts, root_ids={}):
    """Lays g's children out one below another; True when it changed g."""
    kids = kids_of(g)
    if not kids or any(PLACED.match(k) for c in kids for k in c.attrib) or any(
            c.get(A + d, 'wrap_content') != 'wrap_content' for c in kids for d in ('layout_width', 'layout_height')):
        return False
    if kind == 'linear' and g.get(A + 'orientation') == 'horizontal':
        return False
    if kind == 'linear' and not page and len(kids) > LINE and lay_in_lines(g, kind, kids, new_id):
        return True
    if kind == 'constraint' and not page and len([c for c in kids if not is_helper(c)]) > LINE:
        constrain_in_lines(g, kids, new_id, root_ids)
        return True
    if kind == 'frame':
        # views that the code gives a FrameLayout's params stay in the FrameLayout
        stay = [c for c in kids if (c.get(A + 'id') or '').split('/')[-1] in frame_param_ids()]
        # a page's list stays in the FrameLayout too and takes the whole page: views above it whose
        # content fills what they are given would leave it no height
        fills = [c for c in kids if c not in stay and is_filler(c, page_layouts)] if page else []
        if fills:
            for c in fills:
                if c.tag != 'include':
                    c.set(A + 'layout_width', 'match_parent')
                    c.set(A + 'layout_height', 'match_parent')
            stay += fills
            page = False
        if len(kids) - len(stay) < 2:
            return bool(fills)
        lin = ET.Element('LinearLayout', {A + 'layout_width': 'match_parent',
                                          A + 'layout_height': 'match_parent' if page else 'wrap_content',
                                          A + 'orientation': 'vertical'})
        at = None
        for c in list(g):
            if c in stay:
                continue
            at = list(g).index(c) if at is None else at
            g.remove(c)
            lin.append(c)
        if fills:
            # the views above the list show over it
            at = max(at, max(list(g).index(c) for c in fills) + 1)
        g.insert(at, lin)
        arrange_group(lin, 'linear', page, new_id, page_layouts, root_ids)
        return True
    if kind == 'linear' and g.get(A + 'orientation') is None:
        g.set(A + 'orientation', 'vertical')
    fills = [c for c in kids if is_filler(c, page_layouts)]
    for c in kids:
        size = plain_size(c)
        if c.tag == 'include' and c.get(A + 'layout_width') is None:
            c.set(A + 'layout_width', 'match_parent')
            c.set(A + 'layout_height', 'wrap_content')
        if size and c.get(A + 'layout_width') == 'wrap_content' and c.get(A + 'layout_height') == 'wrap_content':
            c.set(A + 'layout_width', size)
            c.set(A + 'layout_height', size)
        if c in fills and c.tag != 'include':
            c.set(A + 'layout_width', 'match_parent')
    fill = fills[0] if fills and page else None
    if kind == 'linear':
        if page:
            for c in fills:
                c.set(A + 'layout_height', '0dp')
                c.set(A + 'layout_weight', '1')
        return True
    ids = []
    for c in kids:
        if is_helper(c):
            ids.append(None)
            continue
        i = c.get(A + 'id')
        if not i and c.tag == 'include':
            # an include's id would take the place of its layout's own root id
            i = root_ids.get(c.get('layout', '').split('/')[-1])
        if not i:
            i = new_id()
            c.set(A + 'id', i)
        ids.append('@+id/' + i.split('/')[-1] if not i.startswith('@android:') else i)
    # the views one below another from the top, a page's list taking the whole page under them: views
    # whose content fills what they are given would leave a list below them no height (guidelines,
    # barriers and groups place nothing of their own)
    # in a RelativeLayout a view that the code places itself takes no place in the line: a view
    # below it could come above the one that the code puts it below, a loop
    ruled = ruled_ids() if kind == 'relative' else set()
    order = [c for c in kids if c is not fill and not is_helper(c)
             and (c.get(A + 'id') or '').split('/')[-1] not in ruled] + ([fill] if fill is not None else [])
    ref = dict(zip(map(id, kids), ids))
    for j, c in enumerate(order):
        above = ref[id(order[j - 1])] if j and c is not fill else None
        if kind == 'relative':
            if above:
                c.set(A + 'layout_below', above)
        else:
            c.set(AP + ('layout_constraintTop_toBottomOf' if above else 'layout_constraintTop_toTopOf'), above or 'parent')
        if c is fill:
            if kind == 'relative':
                c.set(A + 'layout_height', 'match_parent')
            else:
                c.set(A + 'layout_height', '0dp')
                c.set(AP + 'layout_constraintBottom_toBottomOf', 'parent')
    if fill is not None:
        # the others are drawn over the list
        at = list(g).index(kids[0])
        g.remove(fill)
        g.insert(at, fill)
    return True

def arrange(xml, name, merge_parent=None, page_layouts=(), root_ids={}):
    """The layout's text with its views laid out one below another."""
    start = re.search(r'<(?![?!])', xml).start()
    head, body = xml[:start], xml[start:]
    tb = ET.TreeBuilder(insert_comments=True)
    p = ET.XMLParser(target=tb)
    p.feed(body)
    root = p.close()
    count = [0]
    def new_id():
        count[0] += 1
        return '@+id/%s_%d' % (name, count[0])
    changed = False
    is_item = ITEM_NAME.search(name) is not None
    def walk(e, top):
        nonlocal changed
        kids = kids_of(e)
        if e.tag == 'merge':
            kind = group_kind(merge_parent)
        else:
            kind = group_kind(fqn_of(e))
        if kind and kids:
            page = e.get(A + 'layout_height') == 'match_parent'
            if top and not is_item and any(is_filler(c, page_layouts) for c in kids) and \
                    e.get(A + 'layout_height') == 'wrap_content':
                e.set(A + 'layout_height', 'match_parent')
                page = True
            if e.tag == 'merge' and kind == 'frame' and len(kids) > 1:
                page = False
            changed |= arrange_group(e, kind, page, new_id, page_layouts, root_ids)
        for c in kids:
            size = FIXED_SIZES.get((c.get(A + 'id') or '').split('/')[-1])
            if size and c.get(A + 'layout_height') == 'wrap_content':
                c.set(A + 'layout_width', size[0])
                c.set(A + 'layout_height', size[1])
                changed = True
        for c in kids_of(e):
            walk(c, False)
    walk(root, True)
    if not changed:
        return xml
    return head + serialize(root, 0, True) 

def serialize(e, ind, top=False):
    pad = ' ' * ind
    if e.tag is ET.Comment:
        return pad + '<!--' + e.text + '-->\n'
    def q(v):
        return v.replace('&', '&amp;').replace('<', '&lt;').replace('"', '&quot;')
    def nm(k):
        for pre, uri in NS.items():
            if k.startswith('{' + uri + '}'):
                return pre + ':' + k[len(uri) + 2:]
        return k
    attrs = []
    if top:
        used = {k.split('}')[0][1:] for x in e.iter() if isinstance(x.tag, str) for k in x.attrib if k.startswith('{')}
        attrs = [('xmlns:' + pre, uri) for pre, uri in NS.items() if uri in used]
    attrs += [(nm(k), v) for k, v in e.attrib.items()]
    if e.tag == 'include':
        s = pad + '<include ' + ' '.join('%s="%s"' % (k, q(v)) for k, v in attrs)
    else:
        s = pad + '<' + e.tag + ''.join('\n' + pad + '    %s="%s"' % (k, q(v)) for k, v in attrs)
    if len(e):
        return s + '>\n' + ''.join(serialize(c, ind + 4) for c in e) + pad + '</' + e.tag + '>\n'
    return s + ' />\n'

def merge_hosts(names):
    """layout -> the class of the view that inflates the <merge> layout into itself (the class of
    the file that inflates it, or inflates its binding, with itself as the parent)"""
    want = {n: re.compile(r'(?:\.|\b)(?:layout\.|LayoutRes2?\.|LayoutIds\.)%s\b\s*,\s*this\b|\b%s\.inflate\((?:[^()]|\([^()]*\))*,\s*this\b'
                          % (n, ''.join(p.capitalize() for p in n.split('_')) + 'Binding')) for n in names}
    out = {}
    for dp, _, fs in os.walk(SRC):
        for f in fs:
            if not (f.endswith('.java') or f.endswith('.kt')) or os.path.basename(dp) == 'databinding':
                continue
            t = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
            for n, rx in want.items():
                if n not in out and rx.search(t):
                    m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
                    c = re.search(r'\bclass\s+(\w+)', t)
                    if m and c:
                        out[n] = m.group(1) + '.' + c.group(1)
    return out

def arrange_all(bs_layouts, names=None):
    """Lays out, in place, the layout files under src/main/res/layout (or those named)."""
    merge_parent = {n: L['root'] for n, L in bs_layouts.items() if L['merge']}
    merge_parent.update(merge_hosts([n for n, r in merge_parent.items() if group_kind(r) is None]))
    files = sorted(f for f in os.listdir(OUT) if f.endswith('.xml'))
    pages, root_ids = set(), {}
    for f in files:
        x = open(os.path.join(OUT, f), encoding='utf-8').read()
        n = f[:-4]
        st = re.search(r'<(?![?!])', x).start()
        m = re.search(r'android:id="([^"]+)"', x[st:x.index('>', st)])
        if m and not x[st:].startswith('<merge'):
            root_ids[n] = m.group(1)
        if not ITEM_NAME.search(n) and re.search(r'RecyclerView|ListView|GridView|ViewPager|FragmentContainerView|<fragment|WebView|ScrollView', x):
            pages.add(n)
    done = 0
    for f in files:
        n = f[:-4]
        if names is not None and n not in names or n in BY_HAND:
            continue
        path = os.path.join(OUT, f)
        x = open(path, encoding='utf-8').read()
        y = arrange(x, n, merge_parent.get(n), pages, root_ids)
        if y != x:
            open(path, 'w', encoding='utf-8').write(y)
            done += 1
    print('arranged', done, 'layouts')


if __name__ == '__main__':
    main(sys.argv[1:])
