#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml): unpacks the AARs that
# maven-dependency-plugin copied to <target>/aar/{main,test}, puts their classes on the class
# paths, makes R for the app, its libraries and each AAR with Debian's aapt, and writes the
# test_config.properties through which Robolectric finds the app's manifest and resources.
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")" && pwd)
classes=$target/classes
test_classes=$target/test-classes
mkdir -p "$classes" "$test_classes" "$target/generated-sources/r"

res_args=()
packages=()
unpack() { # $1 aar folder, $2 class output
  local dir=$1 aar
  aar=$(ls "$dir"/*.aar)
  unzip -qo "$aar" -d "$dir/x"
  [ -f "$dir/x/classes.jar" ] && unzip -qo "$dir/x/classes.jar" -d "$2" -x 'META-INF/*' >/dev/null
  for jar in "$dir"/x/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' >/dev/null
  done
  return 0
}

for dir in "$target"/aar/main/*/; do
  unpack "$dir" "$classes"
  if [ -d "$dir/x/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/>
    { grep -rl '<id name=' "$dir/x/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
    res_args+=(-S "$dir/x/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1)")
  fi
done
for dir in "$target"/aar/test/*/; do
  name=$(basename "$dir")
  [ -d "$target/aar/main/$name" ] || unpack "$dir" "$test_classes"
done

extra=$(IFS=:; echo "com.ixrivo.hmmylib:com.ixrivo.maplib:${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.ixrivo.smartgarden
EOF
