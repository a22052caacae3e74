#!/usr/bin/env python3
"""Lists layout shapes that lay views on top of each other or leave some 0 px on a phone:
a LinearLayout of two or more views with no orientation (they go side by side), a view that
fills a LinearLayout's direction (match_parent, no weight) ahead of others, and three or more
views in a FrameLayout, RelativeLayout or ConstraintLayout that none places (no gravity,
margins, relative rules or constraints), five or more views chained one under the other in the
order of their ids' names (a list of ids, not a screen), and a bare View of wrap_content, which
takes all the room it is given. Usage: python3 tools/layout-faults.py [LAYOUT.xml ...]"""
import glob
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
APP = '{http://schemas.android.com/apk/res-auto}'
RELATIVE = ('layout_below', 'layout_above', 'layout_toRightOf', 'layout_toLeftOf', 'layout_toEndOf',
            'layout_toStartOf', 'layout_alignParentTop', 'layout_alignParentBottom', 'layout_alignParentLeft',
            'layout_alignParentRight', 'layout_alignParentStart', 'layout_alignParentEnd', 'layout_centerInParent',
            'layout_centerVertical', 'layout_centerHorizontal', 'layout_alignTop', 'layout_alignBottom',
            'layout_alignLeft', 'layout_alignRight', 'layout_alignStart', 'layout_alignEnd', 'layout_alignBaseline')
MARGINS = ('layout_margin', 'layout_marginTop', 'layout_marginBottom', 'layout_marginLeft', 'layout_marginRight',
           'layout_marginStart', 'layout_marginEnd')


def kind(tag):
    return tag.rsplit('.', 1)[-1]


def placed(child, parent):
    attrs = child.attrib
    if kind(parent) == 'ConstraintLayout':
        return any(k.startswith(APP + 'layout_constraint') and 'Dimension' not in k for k in attrs)
    if kind(parent) == 'RelativeLayout' and any(A + r in attrs for r in RELATIVE):
        return True
    return A + 'layout_gravity' in attrs or any(A + m in attrs for m in MARGINS)


def faults(path):
    found = []
    root = ET.parse(path).getroot()
    for parent in root.iter():
        children = [c for c in parent if kind(c.tag) not in ('requestFocus', 'tag')]
        shown = [c for c in children if c.get(A + 'visibility') not in ('gone', 'invisible')]
        name = kind(parent.tag)
        where = parent.get(A + 'id', name)
        if name == 'LinearLayout' and len(shown) >= 2 and A + 'orientation' not in parent.attrib:
            found.append('%s: no orientation, %d views side by side' % (where, len(shown)))
        if name in ('LinearLayout', 'RadioGroup') and len(shown) >= 2:
            size = 'layout_height' if parent.get(A + 'orientation') == 'vertical' or (name == 'RadioGroup' and parent.get(A + 'orientation') != 'horizontal') else 'layout_width'
            for c in shown[:-1]:
                if c.get(A + size) in ('match_parent', 'fill_parent') and not c.get(A + 'layout_weight'):
                    found.append('%s: %s fills the %s ahead of %d views' % (where, c.get(A + 'id', kind(c.tag)), size[7:], len(shown) - 1 - shown.index(c)))
                    break
        if name in ('FrameLayout', 'RelativeLayout', 'ConstraintLayout') and len(shown) >= 3:
            loose = [c for c in shown if not placed(c, parent.tag)]
            if len(loose) >= 3:
                found.append('%s: %d views that nothing places' % (where, len(loose)))
    ids = [e.get(A + 'id')[5:] for e in root.iter() if (e.get(A + 'id') or '').startswith('@+id/')]
    chained = sum(1 for e in root.iter() if e.get(APP + 'layout_constraintTop_toBottomOf'))
    if len(ids) >= 5 and ids == sorted(ids) and chained >= 4:
        found.append('%d views chained in the order of their ids\' names' % len(ids))
    for e in root.iter('View'):
        if 'wrap_content' in (e.get(A + 'layout_width'), e.get(A + 'layout_height')) and e.get(A + 'visibility') != 'gone':
            found.append('%s: a bare View of wrap_content takes all the room' % e.get(A + 'id', 'View'))
    return found


if __name__ == '__main__':
    total = 0
    for path in sys.argv[1:] or sorted(glob.glob('src/main/res/layout*/*.xml')):
        for f in faults(path):
            print('%s: %s' % (path, f))
            total += 1
    print('%d faults' % total, file=sys.stderr)
