#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase initialize) after maven-dependency-plugin has unpacked
# every AAR to target/aars/{main,test}/<groupId path>/<artifactId>/<version>/.
#  1. puts the AARs' classes.jar (and libs/*.jar) into target/classes (main) or
#     target/test-classes (test-only AARs), so javac, kotlinc and surefire see them;
#  2. compiles src/main/res together with every AAR's res/ with Debian's aapt 1, writing R.java
#     for the app and for each library package (--extra-packages) and the resource apk;
#  3. writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
# Usage: android-prep.sh <project basedir> <app package>
set -euo pipefail
base=$1
pkg=$2
t=$base/target
aapt=${AAPT:-aapt}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v "$aapt" >/dev/null 2>&1 || [ ! -f "$fw" ]; then
  echo "android-prep: needs Debian's aapt and $fw: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

# Values that AARs (built by aapt2) hold but aapt 1 rejects:
#  - <id name="x"/>                           -> <item type="id" name="x"/>
#  - <attr format="float" name="android:alpha"/> in a styleable: a format on a framework attr is a
#    redefinition to aapt 1 ("Attribute ... has already been defined"): drop the format
#  - layouts' forward references "@id/x" (aapt 1: "No resource found"): make them "@+id/x"
fix_values() {
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id(\s+name="[^"]+")\s*/>}{<item type="id"$1/>}g;
    s{<id(\s+name="[^"]+")\s*>\s*</id>}{<item type="id"$1/>}g;
    s{<attr\s+format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;
    s{<attr\s+(name="android:[^"]+")\s+format="[^"]*"}{<attr $1}g;'
  # aapt2 resolves @id/x declared later or elsewhere; aapt 1 wants @+id/x there
  find "$1/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}

# Unzip each copied .aar into a folder beside it (again only when the .aar is newer),
# and list those folders in a stable order
aar_dirs() {
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | sort | while read -r a; do
    d=${a%.aar}
    if [ ! -f "$d/AndroidManifest.xml" ] || [ "$a" -nt "$d/AndroidManifest.xml" ]; then
      rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
      fix_values "$d"
      touch "$d/AndroidManifest.xml"
    fi
    echo "$d"
  done
}
mapfile -t main_aars < <(aar_dirs "$t/aars/main")
mapfile -t test_aars < <(aar_dirs "$t/aars/test")

# 1. class jars
unpack_jars() { # dest aar-dir...
  local dest=$1; shift
  mkdir -p "$dest"
  for d in "$@"; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      # exit code 11 only says an -x pattern matched nothing
      unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
        'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
    done
  done
}
unpack_jars "$t/classes" "${main_aars[@]}"
unpack_jars "$t/test-classes" "${test_aars[@]}"

# 2. resources
res_args=(-S "$base/src/main/res")
extra=()
for d in "${main_aars[@]}"; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  # a library whose R.txt lists symbols references its own R class
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  fi
done
extra+=(com.raldatia.davechatbot)
extra_pkgs=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r" "$t/android"
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" \
  -I "$fw" \
  -J "$t/generated-sources/r" \
  --extra-packages "$extra_pkgs" \
  -F "$t/android/resources.ap_"

# 3. Robolectric's build-system properties (binary resources mode)
cfg=$t/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/android/resources.ap_
android_custom_package=$pkg
EOF
echo "android-prep: ${#main_aars[@]} main AARs, ${#test_aars[@]} test AARs, R for $pkg + ${#extra[@]} library packages"
