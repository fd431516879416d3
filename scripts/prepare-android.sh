#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): puts the classes of the AARs that
# maven-dependency-plugin copied to target/aar/{main,test} on the class paths, links the app's and
# the libraries' resources with Debian's aapt into target/resources.ap_ and writes the library R
# classes to target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/x" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
# Dagger's run recompiles only stale sources: drop its output so it always sees the current modules.
rm -f "$t"/classes/com/jallario/galaxy/{DaggerBaseApplication_HiltComponents_SingletonC,BaseApplication_HiltComponents,Hilt_}*.class

# Classes: each AAR's classes.jar and libs/*.jar, main ones into classes, test ones into test-classes.
unpack() { # $1 aar folder, $2 output folder
  for aar in "$t/aar/$1"/*.aar; do
    x="$t/aar/x/$1/$(basename "$aar" .aar)"
    mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -qqo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' '*/module-info.class'
      fi
    done
  done
}
unpack main "$t/classes"
unpack test "$t/test-classes"

# Resources. aapt v1 with the API 29 framework rejects <id name="x"/> and android:lStar.
res_args=()
packages=()
for x in "$t"/aar/x/main/*; do
  if [ -d "$x/res" ]; then
    find "$x/res" -path '*/values*/*.xml' -exec \
      sed -i -e 's#<id name="\([^"]*\)"[^>]*/>#<item name="\1" type="id"/>#g' -e '/name="android:lStar"/d' {} +
    res_args+=(-S "$x/res")
  fi
  if [ -s "$x/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --min-sdk-version 24 --target-sdk-version 35 --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

# The hand-written R classes of the app and of coil-base stay.
rm -f "$t/generated-sources/r/com/jallario/galaxy/R.java" "$t/generated-sources/r/coil/base/R.java"

# Puts android:lStar (0x01010647) back into ColorStateListItem, in sorted order, and shifts the
# later indexes; androidx.core reads it on SDK 31 and above.
find "$t/generated-sources/r" -name R.java -exec perl -0pi -e '
  if (/int\[\] ColorStateListItem = \{([^}]*)\}/) {
    my @ids = map { hex } ($1 =~ /0x[0-9a-fA-F]+/g);
    my @sorted = sort { $a <=> $b } (@ids, 0x01010647);
    my ($at) = grep { $sorted[$_] == 0x01010647 } 0 .. $#sorted;
    my $list = join(", ", map { sprintf "0x%08x", $_ } @sorted);
    s/(int\[\] ColorStateListItem = \{)[^}]*\}/$1 $list }/;
    s/(int ColorStateListItem_(\w+)\s*=\s*)(\d+)/$1 . ($3 >= $at ? $3 + 1 : $3)/ge;
    s/(\n(\s*)public static (final )?int ColorStateListItem_android_alpha\s*=)/\n$2public static final int ColorStateListItem_android_lStar = $at;$1/;
  }' {} +
