#!/usr/bin/env bash
# Android steps of the Maven build (run by exec-maven-plugin in phase initialize):
#  - unzips each AAR's classes.jar (and libs/*.jar) into target/classes (test-only AARs: target/test-classes);
#  - patches the AAR res/ for Debian's aapt v1 and links app + library resources against framework-res.apk,
#    which gives pt.wm.pyramidquiz.R, pt.synotor.walkmebase.R, each library's R and target/aapt/resources.ap_;
#  - writes com/android/tools/test_config.properties so that Robolectric finds the manifest and resources.
set -euo pipefail
base=${1:-$(pwd)}
cd "$base"
t=target
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "android-prep: aapt missing (apt-get install -y aapt android-framework-res)"; exit 1; }
[ -f "$fw" ] || { echo "android-prep: $fw missing (apt-get install -y android-framework-res)"; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip missing"; exit 1; }

app_pkg=pt.wm.pyramidquiz
lib_pkgs=pt.synotor.walkmebase
rm -rf $t/aar $t/aapt $t/generated-sources/r
mkdir -p $t/aar $t/aapt/ids/values $t/generated-sources/r $t/classes $t/test-classes

# 1. unpack the AARs: runtime ones to classes, test-only ones to test-classes
declare -A main_aar
for f in $t/aar-files/main/*.aar; do [ -e "$f" ] && main_aar[$(basename "$f")]=1; done
res_dirs=()
for f in $t/aar-files/all/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar)
  d=$t/aar/$n
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  dest=$t/test-classes
  [ -n "${main_aar[$n.aar]:-}" ] && dest=$t/classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  if [ -d "$d/res" ]; then
    # aapt v1 fix-ups: <id/> tags, format on android: attrs, forward @id refs, API 30+ qualifiers
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    res_dirs+=("$( (cat "$d/R.txt" 2>/dev/null || true) | wc -l) $d/res $pkg")
  fi
done

# every @+id of app and libraries, so that forward @id references resolve
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res $t/aar/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > $t/aapt/ids/values/ids.xml

# 2. one aapt run: the app first, then libraries by R.txt size, largest first (first -S wins)
sargs=(-S src/main/res)
lib_list=()
while read -r _ dir pkg; do
  [ -n "$dir" ] || continue
  sargs+=(-S "$dir"); lib_list+=("$pkg")
done < <(printf '%s\n' "${res_dirs[@]}" | sort -rn)
sargs+=(-S $t/aapt/ids)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${sargs[@]}" "${assets[@]}" -I "$fw" \
  -J $t/generated-sources/r --output-text-symbols $t/aapt -F $t/aapt/resources.ap_

# 3. slim R classes for the base library and every AAR package with resources: their own symbols, the app's ids
python3 - "$t" "$app_pkg" "$lib_pkgs" "${lib_list[@]}" <<'PY'
import os, re, sys
t, app = sys.argv[1], sys.argv[2]
own = sys.argv[3].split(',')
libs = sys.argv[4:]
app_syms = {}
for line in open(f'{t}/aapt/R.txt'):
    kind, typ, name, val = line.rstrip('\n').split(' ', 3)
    app_syms[(typ, name)] = (kind, val)
def write(pkg, syms):
    by_type = {}
    for typ, name in syms:
        if (typ, name) in app_syms:
            by_type.setdefault(typ, []).append(name)
    d = f'{t}/generated-sources/r/' + pkg.replace('.', '/')
    os.makedirs(d, exist_ok=True)
    with open(f'{d}/R.java', 'w') as o:
        o.write(f'package {pkg};\n\npublic final class R {{\n')
        for typ in sorted(by_type):
            o.write(f'  public static final class {typ} {{\n')
            for name in sorted(set(by_type[typ])):
                kind, val = app_syms[(typ, name)]
                o.write(f'    public static final {kind} {name} = {val};\n')
            o.write('  }\n')
        o.write('}\n')
# the base library shares the app's resources (one build)
for pkg in own:
    write(pkg, list(app_syms))
aars = {}
for d in os.listdir(f'{t}/aar'):
    rt = f'{t}/aar/{d}/R.txt'; man = f'{t}/aar/{d}/AndroidManifest.xml'
    if not (os.path.isfile(rt) and os.path.getsize(rt) and os.path.isfile(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    syms = aars.setdefault(pkg, [])
    for line in open(rt):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            syms.append((parts[1], parts[2]))
for pkg, syms in aars.items():
    if pkg != app:
        write(pkg, syms)
PY

# 4. Robolectric reads these three keys
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/aapt/resources.ap_
android_custom_package=$app_pkg
EOF
echo "android-prep: done (${#lib_list[@]} resource libraries)"
