#!/usr/bin/env bash
# Android resource/AAR step of the Maven build (exec-maven-plugin, phase generate-sources, run from
# the project directory). Needs the Debian packages: apt-get install -y aapt android-framework-res
#
# In:  target/aars.txt  every AAR (compile+test, transitive), ':'-separated  (dependency:build-classpath)
#      target/kae/kotlin-android-extensions-<v>.jar                          (dependency:copy)
# Out: target/classes/              classes.jar (+ libs/*.jar) of every AAR -> on the compile and
#                                   test class paths (Maven puts no AAR on a class path)
#      target/generated-sources/r/  R.java of the app and of every AAR package that has resources
#      target/resources.ap_         compiled resources + manifest (aapt1); Robolectric loads it
#      target/kae/kae.jar           kotlin-android-extensions relocated for kotlin-maven-plugin
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  echo "android-prep: run  apt-get install -y aapt android-framework-res" >&2; exit 1
fi

# kotlin-android-extensions is published only against the shaded kotlin-compiler-embeddable
# (org.jetbrains.kotlin.com.intellij.*); kotlin-maven-plugin runs the plain kotlin-compiler.
java tools/Unshade.java $T/kae/kotlin-android-extensions-*.jar $T/kae/kae.jar

# Rewrite what AAPT2 accepts and aapt1 rejects, in a copy of a res dir.
aapt1_compat() {
  # <id name="x"/>  and  format= on a framework attr inside <declare-styleable>
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # forward references to ids ("@id/x" before "@+id/x" in the same file)
  find "$1" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
}

rm -rf $T/aar $T/app-res $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/generated-sources/r

# The app's res; aapt1 has no 'navigation' type: graphs become 'xml', R.navigation is aliased below.
cp -r src/main/res $T/app-res
navs=()
for d in $T/app-res/navigation*; do
  [ -d "$d" ] || continue
  x=$T/app-res/xml${d##*/navigation}; mkdir -p "$x"
  for f in "$d"/*.xml; do navs+=("$(basename "$f" .xml)"); mv "$f" "$x/"; done
  rmdir "$d"
done
grep -rl '@navigation/' $T/app-res | xargs -r sed -i 's#@navigation/#@xml/#g'
aapt1_compat $T/app-res

# AARs, in Maven's order (a library before its dependencies; with aapt1 the first -S wins)
res=(-S $T/app-res) pkgs=()
IFS=: read -ra aars < $T/aars.txt || true   # the file has no trailing newline
for aar in "${aars[@]}"; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    aapt1_compat "$d/res"
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I $FW \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_ --output-text-symbols $T

if [ ${#navs[@]} -gt 0 ]; then
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
  r=$T/generated-sources/r/${pkg//.//}/R.java
  sed -i '$ d' "$r"    # drop the closing brace of class R, add R.navigation = the graphs' xml ids
  { echo '    public static final class navigation {'
    for n in $(printf '%s\n' "${navs[@]}" | sort -u); do
      echo "        public static final int $n=$(awk -v n="$n" '$2=="xml" && $3==n {print $4}' $T/R.txt);"
    done
    echo '    }'; echo '}'; } >> "$r"
fi
echo "android-prep: ${#aars[@]} AARs, ${#pkgs[@]} with resources, R in $T/generated-sources/r"
