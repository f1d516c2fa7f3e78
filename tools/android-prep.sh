#!/usr/bin/env bash
# Android step of the plain-Maven build; exec-maven-plugin runs it in generate-sources.
# In:  target/aars-{main,test}.txt (AAR paths from dependency:build-classpath), $1 = android-all jar,
#      $2 = pom.xml's leftOut (first-commit sources that do not compile yet).
# Out: AAR classes in target/classes (test-only AARs: target/test-classes); R.java for the app and
#      every AAR package in target/generated-sources/aapt; target/resources.ap_; Robolectric's
#      com/android/tools/test_config.properties in target/test-classes; target/app-src, the sources
#      that compile (src/main/java less $2).
set -euo pipefail
cd "$(dirname "$0")/.."
ANDROID_ALL=$1 FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$PWD/target; W=$T/aapt; GEN=$T/generated-sources/aapt; STAMP=$W/done
rm -rf "$T/app-src"; mkdir -p "$T"; cp -r src/main/java "$T/app-src"
(cd "$T/app-src" && for p in ${2:-}; do rm -rf -- $p; done)
IN=(pom.xml tools src/main/AndroidManifest.xml src/main/res); [ -d src/main/assets ] && IN+=(src/main/assets)
[ -f "$STAMP" ] && [ -z "$(find "${IN[@]}" -newer "$STAMP" | head -1)" ] && exit 0   # up to date
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi; }
APP=$(pkg_of src/main/AndroidManifest.xml)
rm -rf "$W" "$GEN"; mkdir -p "$W/aars" "$W/stub/res/values" "$W/assets" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# 1. Unpack the AARs: classes.jar (+ libs/*.jar) onto the class path; res/ dirs and packages for aapt.
RES=(-S src/main/res); PKGS=()
for aar in $(tr ':' '\n' < "$T/aars-test.txt" | sort); do
  d=$W/aars/$(basename "$aar" .aar); unz "$aar" "$d"
  out=$T/test-classes; grep -qF "$aar" "$T/aars-main.txt" && out=$T/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$out"; done
  [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ] && RES+=(-S "$d/res")
  [ -s "$d/R.txt" ] && PKGS+=("$(pkg_of "$d/AndroidManifest.xml")")   # its code uses its own R class
done
perl tools/aapt-compat.pl "$W"/aars/*/res   # aapt2-only syntax -> aapt1 syntax

# 2. A stub 'android' package with the public framework resources newer than framework-res.apk
#    (API 29), under their real ids taken from android-all's android.R; aapt gets it as a 2nd -I.
aapt dump resources "$FW" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$W/fw.txt"
printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$W/stub/AndroidManifest.xml"
javap -constants -cp "$ANDROID_ALL" 'android.R$attr' 'android.R$color' 'android.R$dimen' 'android.R$string' \
    'android.R$integer' 'android.R$bool' 'android.R$id' 'android.R$drawable' \
 | awk -v fw="$W/fw.txt" 'BEGIN { while ((getline l < fw) > 0) have[l] = 1; print "<resources>"
     v["color"] = "#0000"; v["drawable"] = "#0000"; v["dimen"] = "0dp"; v["string"] = "x"; v["integer"] = "0"; v["bool"] = "false" }
   /class android\.R\$/ { split($0, a, "$"); t = a[2]; sub(/ .*/, "", t) }
   $1 == "public" && $4 == "int" && $6 == "=" { n = $5; id = $7; sub(/;/, "", id); if (have[t "/" n]) next
     if (t == "attr") printf "  <attr name=\"%s\"%s/>\n", n, (n == "lStar" ? " format=\"float\"" : "")
     else if (t == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", n
     else printf "  <%s name=\"%s\">%s</%s>\n", t, n, v[t], t
     printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, id }
   END { print "</resources>" }' > "$W/stub/res/values/public.xml"
aapt package -f -x -M "$W/stub/AndroidManifest.xml" -S "$W/stub/res" -F "$W/android-stub.apk"

# 3. aapt: app res first (it wins), then every AAR's res; one R.java for the app package.
[ -d src/main/assets ] && cp -r src/main/assets/. "$W/assets/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A "$W/assets" \
  -I "$FW" -I "$W/android-stub.apk" -J "$GEN" -F "$T/resources.ap_" > "$W/aapt.log" 2>&1 \
  || { grep -v -e 'ResourceType W' -e 'Package not found for resource' "$W/aapt.log" >&2; exit 1; }

# 4. Library R classes: empty subclasses of the app's R classes. AAR bytecode reads R fields with
#    getstatic, which the JVM resolves through superclasses, so each library sees every final id.
APP_R=$GEN/${APP//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
INNER=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' "$APP_R")
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$p" = "$APP" ] && continue; mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for c in $INNER; do echo "  public static final class $c extends $APP.R.$c {}"; done; echo "}"; } > "$GEN/${p//.//}/R.java"
done

# 5. Where Robolectric finds the app's binary resources.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$W/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP
PROPS
touch "$STAMP"
