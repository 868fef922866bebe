#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project folder, after
# maven-dependency-plugin copied every AAR dependency to target/aars/<groupId>.<artifactId>.aar.
# 1. unpacks each AAR; its classes.jar (+ libs/*.jar) go to target/classes
#    (androidx.test.* ones, Robolectric's test deps, to target/test-classes);
# 2. aapt: R.java for the app package and for every library package whose classes use an R
#    -> target/generated-sources/r; compiled resources + binary manifest -> target/resources.ap_
# 3. writes com/android/tools/test_config.properties, which Robolectric reads.
# Needs: aapt, unzip, /usr/share/android-framework-res/framework-res.apk (Debian packages).
set -euo pipefail
B=$(pwd); T=$B/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(-S "$B/src/main/res"); assets=(); pkgs=()
[ -d "$B/src/main/assets" ] && assets+=(-A "$B/src/main/assets")
for f in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$d/classes"; fi
  done
  case "$(basename "$f")" in androidx.test.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  if [ -d "$d/classes" ]; then cp -r "$d/classes/." "$out/"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  p=$(pkg_of "$d/AndroidManifest.xml")
  if grep -rqaF "${p//.//}/R\$" "$d/classes" 2>/dev/null; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" com.cyvoto.doctor.common com.hyphenate.easeui | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  "${res[@]}" ${assets[@]+"${assets[@]}"} --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg_of "$B/src/main/AndroidManifest.xml")
PROPS
